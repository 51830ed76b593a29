// Stand-in for the tracker proxy server (not the real one): the small data set ProxyServer serves.
package ru.evlarix.flow.stub

import ru.evlarix.flow.models.forum.ForumType
import ru.evlarix.flow.models.topic.TorrentStatus

/**
 * A user of the stand-in's data set; log in with [name] and [password].
 */
data class ProxyUser(val name: String, val password: String)

internal class ForumNode(val id: Long, val name: String, val type: ForumType, val parent: ForumNode?) {
    val children = mutableListOf<ForumNode>()
}

internal class Post(val id: Long, val author: String, val dateSeconds: Long, val text: String)

/**
 * [registered] and [revision] change when a test updates the torrent, which changes its lastUpdate,
 * magnet link and file.
 */
internal class TorrentInfo(
    val status: TorrentStatus,
    val tags: String,
    val sizeBytes: Long,
    val seeds: Int,
    val leeches: Int,
    var registered: Long,
    var revision: Int = 0
)

internal class TopicNode(
    val id: Long,
    val forum: ForumNode,
    val title: String,
    val author: String,
    val created: Long,
    var lastMessage: Long,
    val torrent: TorrentInfo?,
    val posts: List<Post>
)

/**
 * The data set, with dates counted back from [now] (seconds):
 * - categories 1 Movies (forums 10 Feature films with sub-forums 11 and 12, 13 Cartoons),
 *   2 Music (20 Rock with sub-forum 21, 22 Jazz), 3 Software (30 Linux, 31 Utilities);
 * - forum 10 holds 9 torrents and 3 plain topics (3 pages of 5); topic 1010 "Forum rules" has 7
 *   posts (3 pages of 3 comments); every other forum holds 1 to 3 torrents, 22 and 31 one plain
 *   topic as well. Topic ids start at 1001, post ids at 5001; a torrent's id is its topic's id.
 */
internal class ProxyData(private val now: Long) {

    val users = listOf(
        ProxyUser("alice", "wonderland"),
        ProxyUser("bob", "builder"),
        ProxyUser("carol", "secret42"),
        // The shared account the app's Skip screen logs in with (login_default_* in strings_login.xml).
        ProxyUser("guest", "guest")
    )
    val categories = mutableListOf<ForumNode>()
    val forums = mutableMapOf<Long, ForumNode>()
    val topics = linkedMapOf<Long, TopicNode>()
    private var nextTopicId = 1001L
    private var nextPostId = 5001L

    init {
        val movies = category(1, "Movies")
        val films = forum(10, "Feature films", movies)
        forum(11, "Classic films", films)
        forum(12, "Documentaries", films)
        forum(13, "Cartoons", movies)
        val music = category(2, "Music")
        val rock = forum(20, "Rock", music)
        forum(21, "Classic rock", rock)
        forum(22, "Jazz", music)
        val software = category(3, "Software")
        forum(30, "Linux", software)
        forum(31, "Utilities", software)

        torrent(10, "Long Road Home", "[2019, BDRip 1080p]", "alice", 0.1, 2_254_857_830, 153, 12)
        torrent(10, "The Quiet Harbour", "[2018, DVDRip]", "uploader", 2.0, 1_468_006_400, 87, 3, lastDays = 0.5)
        torrent(10, "Night Train", "[2020, WEB-DL 720p]", "bob", 4.0, 3_221_225_472, 42, 7)
        torrent(10, "Зимний вечер", "[2017, HDTV]", "uploader", 6.0, 1_073_741_824, 15, 1)
        torrent(10, "A Road Too Far", "[2016, BDRip]", "carol", 9.0, 2_147_483_648, 230, 25, lastDays = 1.0)
        torrent(10, "Silver Lake", "[2015, DVD5]", "alice", 12.0, 4_700_000_000, 0, 0, TorrentStatus.CLOSED)
        torrent(10, "Paper Kites", "[2021, WEB-DLRip]", "bob", 20.0, 734_003_200, 61, 9, TorrentStatus.CHECKING)
        torrent(10, "Red Horizon", "[2014, BDRemux]", "uploader", 40.0, 25_769_803_776, 5, 2)
        torrent(10, "The Last Lighthouse", "[2013, DVDRip]", "carol", 95.0, 1_395_864_371, 3, 0, TorrentStatus.CONSUMED)
        topic(10, "Forum rules", "moderator", 200.0, listOf(
            "moderator" to "Read the rules before posting.",
            "moderator" to "One film per topic; the title carries the year and the format.",
            "alice" to "Are samples required?",
            "moderator" to "Yes, a sample of at least one minute.",
            "bob" to "Thanks for the clear rules.",
            "carol" to "Can series be posted here?",
            "moderator" to "No, series have their own forum."
        ))
        topic(10, "Requests", "bob", 30.0, listOf(
            "bob" to "Post the films you are looking for here.",
            "alice" to "Looking for Long Road Home in 4K.",
            "carol" to "Anything by the director of Night Train?",
            "bob" to "Night Train is already here, see the list."
        ))
        topic(10, "What are you watching?", "alice", 3.0, listOf(
            "alice" to "Just watched The Quiet Harbour.",
            "carol" to "Red Horizon tonight."
        ))
        torrent(11, "The General's Road", "[1926, DVDRip]", "carol", 15.0, 734_003_200, 18, 0)
        torrent(11, "City of Lights", "[1931, BDRip]", "uploader", 50.0, 1_610_612_736, 11, 1)
        torrent(12, "Deep Ocean", "[2019, BDRip 1080p]", "alice", 1.0, 8_589_934_592, 301, 40)
        torrent(12, "Mountains from Above", "[2022, WEB-DL 2160p]", "bob", 8.0, 15_032_385_536, 77, 14, TorrentStatus.NOT_APPROVED)
        torrent(13, "Little Fox", "[2010, DVDRip]", "carol", 25.0, 700_000_000, 9, 1)
        torrent(13, "Moon Cats", "[2012, BDRip]", "alice", 60.0, 1_200_000_000, 22, 2)
        torrent(20, "Iron Road - Greatest Hits", "[2005, MP3 320 kbps]", "bob", 0.3, 157_286_400, 64, 5)
        torrent(20, "Static Waves - Live", "[2011, FLAC]", "uploader", 10.0, 524_288_000, 12, 0)
        torrent(20, "Neon Skyline", "[2019, FLAC]", "alice", 35.0, 412_000_000, 30, 3)
        torrent(21, "Thunder Valley - Anthology", "[1975, FLAC]", "carol", 5.0, 1_572_864_000, 45, 6)
        torrent(22, "Blue Room Sessions", "[1959, FLAC]", "bob", 3.5, 367_001_600, 27, 1)
        torrent(22, "Late Night Trio", "[1964, MP3 256 kbps]", "alice", 70.0, 98_566_144, 4, 0)
        topic(22, "Favourite jazz albums", "carol", 14.0, listOf(
            "carol" to "Share your favourite records.",
            "bob" to "Blue Room Sessions, without a doubt."
        ))
        torrent(30, "Penguin OS 12 Desktop", "[amd64, ISO]", "bob", 0.5, 2_684_354_560, 512, 33)
        torrent(30, "Penguin OS 12 Server", "[amd64, ISO]", "bob", 0.7, 734_003_200, 140, 8)
        torrent(30, "Tiny Linux Rescue", "[x86, ISO]", "carol", 45.0, 52_428_800, 19, 0)
        torrent(31, "Office Tools Pack", "[2023, Portable]", "alice", 2.5, 314_572_800, 48, 4)
        torrent(31, "Disk Doctor", "[2022, Portable]", "uploader", 18.0, 15_728_640, 7, 1, TorrentStatus.NEED_EDIT)
        topic(31, "Utilities wanted", "bob", 9.0, listOf(
            "bob" to "A small backup tool, anyone?"
        ))
    }

    /**
     * The id itself and the ids of every forum below it.
     */
    fun descendants(id: Long): Set<Long> {
        val node = forums[id] ?: return emptySet()
        return setOf(node.id) + node.children.flatMap { descendants(it.id) }
    }

    fun topicOfPost(postId: Long): TopicNode? = topics.values.firstOrNull { topic -> topic.posts.any { it.id == postId } }

    /**
     * Adds an approved torrent registered [at] (seconds) to the forum and returns its topic id.
     */
    fun addTorrent(forumId: Long, title: String, author: String, at: Long): Long {
        val forum = forums[forumId]?.takeIf { it.type == ForumType.FORUM }
            ?: throw IllegalArgumentException("No forum $forumId")
        val id = nextTopicId++
        topics[id] = TopicNode(id, forum, title, author, at, at,
            TorrentInfo(TorrentStatus.APPROVED, "", 734_003_200, 1, 0, at), emptyList())
        return id
    }

    private fun category(id: Long, name: String): ForumNode =
        ForumNode(id, name, ForumType.CATEGORY, null).also {
            categories += it
            forums[id] = it
        }

    private fun forum(id: Long, name: String, parent: ForumNode): ForumNode =
        ForumNode(id, name, ForumType.FORUM, parent).also {
            parent.children += it
            forums[id] = it
        }

    private fun ago(days: Double): Long = now - (days * 86400).toLong()

    private fun torrent(forumId: Long, title: String, tags: String, author: String, days: Double,
                        size: Long, seeds: Int, leeches: Int,
                        status: TorrentStatus = TorrentStatus.APPROVED, lastDays: Double = days) {
        val id = nextTopicId++
        topics[id] = TopicNode(id, forums.getValue(forumId), title, author, ago(days), ago(lastDays),
            TorrentInfo(status, tags, size, seeds, leeches, ago(days)), emptyList())
    }

    /**
     * A plain topic whose posts are spread evenly from its creation to an hour ago.
     */
    private fun topic(forumId: Long, title: String, author: String, days: Double, posts: List<Pair<String, String>>) {
        val id = nextTopicId++
        val created = ago(days)
        val step = (ago(1.0 / 24) - created) / posts.size
        val list = posts.mapIndexed { i, (postAuthor, text) -> Post(nextPostId++, postAuthor, created + i * step, text) }
        topics[id] = TopicNode(id, forums.getValue(forumId), title, author, created, list.last().dateSeconds, null, list)
    }
}
