// Stand-in for the tracker proxy server (not the real one): serves the endpoints of
// RuTrackerProxyApi and the torrent-file download on okhttp's MockWebServer, from ProxyData.
package ru.evlarix.flow.stub

import com.google.gson.Gson
import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CountDownLatch
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import ru.evlarix.flow.models.Response
import ru.evlarix.flow.models.auth.AuthResponse
import ru.evlarix.flow.models.auth.AuthStatus
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumSortOrder
import ru.evlarix.flow.models.forum.ForumSortType
import ru.evlarix.flow.models.forum.ForumTopic
import ru.evlarix.flow.models.forum.ForumTorrent
import ru.evlarix.flow.models.forum.ForumType
import ru.evlarix.flow.models.search.SearchPeriod
import ru.evlarix.flow.models.search.SearchResultPage
import ru.evlarix.flow.models.search.SearchResultTorrent
import ru.evlarix.flow.models.search.SearchSortOrder
import ru.evlarix.flow.models.search.SearchSortType
import ru.evlarix.flow.models.topic.TopicPage
import ru.evlarix.flow.models.topic.TorrentData

/**
 * The tracker proxy stand-in on 127.0.0.1. Every answer is computed from the request and the data
 * set of [ProxyData] (its KDoc lists it), as JSON of the models the app parses:
 * - POST login (username, password, cap_sid, cap_code, cap_val): OK with a new token; a wrong user
 *   or password gives WRONG_CREDITS and from then on that user name needs a captcha: WRONG_CREDITS
 *   with a new captcha while the password is wrong, CAPTCHA (captchaSid, captchaCode, captchaUrl and
 *   a pending token) while the password is right but the captcha answer is missing or wrong.
 *   A captcha is answered by sending back its cap_sid and cap_code with cap_val [CAPTCHA_ANSWER].
 * - POST auth (Cookie, cap_sid, cap_code, cap_val): OK with the same token for a valid token; for a
 *   pending or expired token OK with a new token once the captcha is answered, CAPTCHA before;
 *   WRONG_CREDITS for a token it never issued.
 * - GET index, categories, category, forum, topic, search and [DOWNLOAD_PATH] need a valid token in
 *   the Cookie header (the whole header or one of its "; " parts), else 401. Unknown ids give 404,
 *   malformed numbers or enum codes 400. Enum query values are their value() codes.
 * - forum pages hold [FORUM_PAGE_SIZE] topics and torrents, search pages [SEARCH_PAGE_SIZE]
 *   torrents, comment pages [COMMENTS_PAGE_SIZE] posts; a page out of range gives the nearest one.
 * - the captcha image (a plain PNG) is served at the captchaUrl, built from the request's Host.
 */
class ProxyServer {

    private var server = MockWebServer()
    private val gson = Gson()
    private val data = ProxyData(nowSeconds())
    private val sessions = mutableMapOf<String, Session>()
    private val captchas = mutableMapOf<String, String>()
    private val captchaRequired = mutableSetOf<String>()
    private val recorded = mutableListOf<RecordedRequest>()

    private enum class SessionState { ACTIVE, PENDING, EXPIRED }

    private class Session(val user: String, var state: SessionState)

    private class BadRequest : Exception()

    /**
     * While set, the server is stopped and connections to its port are refused, as when it is
     * down; cleared, it listens on the same port again.
     */
    var down: Boolean = false
        set(value) {
            if (value == field) return
            field = value
            val port = server.port
            if (value) server.shutdown() else { server = MockWebServer(); start(port) }
        }

    val port: Int get() = server.port

    /**
     * The users of the data set with their passwords.
     */
    val users: List<ProxyUser> get() = data.users

    /**
     * Every request received so far, oldest first.
     */
    val requests: List<RecordedRequest> get() = synchronized(this) { recorded.toList() }

    fun start(port: Int = 0) {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        })
        server.start(InetAddress.getByName(HOST), port)
    }

    fun shutdown() = server.shutdown()

    /**
     * Every token issued so far becomes invalid: the calls that need one answer 401 and auth asks
     * for a captcha.
     */
    @Synchronized
    fun expireTokens() {
        sessions.values.filter { it.state == SessionState.ACTIVE }.forEach { it.state = SessionState.EXPIRED }
    }

    /**
     * Re-registers the torrent of a topic now: its lastUpdate (returned), magnet link and file
     * change. Throws for a topic without a torrent.
     */
    @Synchronized
    fun updateTorrent(topicId: Long): String {
        val topic = data.topics[topicId]
        val torrent = topic?.torrent ?: throw IllegalArgumentException("No torrent $topicId")
        torrent.registered = maxOf(nowSeconds(), torrent.registered + 1)
        torrent.revision++
        topic.lastMessage = torrent.registered
        return ProxyFiles.formatDate(torrent.registered)
    }

    /**
     * Adds a new torrent, registered now, to a forum (not a category) and returns its topic id.
     */
    @Synchronized
    fun addTorrent(forumId: Long, title: String, author: String = data.users.first().name): Long =
        data.addTorrent(forumId, title, author, nowSeconds())

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        recorded += request
        val url = request.requestUrl
        val path = url.encodedPath()
        val post = request.method == "POST"
        return try {
            when {
                path == "/login" && post -> login(request)
                path == "/auth" && post -> auth(request)
                path.startsWith(CAPTCHA_PATH) && path.endsWith(".png") && !post ->
                    captcha(path.removePrefix(CAPTCHA_PATH).removeSuffix(".png"))
                path in GET_PATHS && !post -> if (hasValidToken(request)) get(path, url) else status(Response.UNAUTHORIZED)
                path in GET_PATHS || path == "/login" || path == "/auth" -> status(Response(405))
                else -> status(Response.NOT_FOUND)
            }
        } catch (e: BadRequest) {
            status(Response(400))
        }
    }

    private fun get(path: String, url: HttpUrl): MockResponse = when (path) {
        "/index" -> MockResponse().setBody("")
        "/categories" -> json(Forum(type = ForumType.ROOT,
            children = data.categories.map { Forum(it.id, it.name, it.type) }.toMutableList()))
        "/category" -> category(longParam(url, "id"))
        "/forum" -> forum(url)
        "/topic" -> topic(url)
        "/search" -> search(url)
        else -> download(longParam(url, "id"))
    }

    /** Test knob: logs [user] in as the login endpoint does and returns the session's token. */
    fun logIn(user: String, password: String): String = synchronized(this) {
        require(data.users.any { it.name == user && it.password == password }) { "Wrong credentials" }
        newSession(user, SessionState.ACTIVE)
    }

    private fun login(request: RecordedRequest): MockResponse {
        val form = form(request)
        val username = form["username"].orEmpty()
        val key = username.lowercase()
        val passwordRight = data.users.any { it.name == username && it.password == form["password"] }
        if (key !in captchaRequired) {
            if (passwordRight) return json(AuthResponse(AuthStatus.OK, token = newSession(username, SessionState.ACTIVE)))
            captchaRequired += key
            return json(AuthResponse(AuthStatus.WRONG_CREDITS))
        }
        val captchaRight = checkCaptcha(form)
        return when {
            !passwordRight -> captchaResponse(request, AuthStatus.WRONG_CREDITS, "")
            !captchaRight -> captchaResponse(request, AuthStatus.CAPTCHA, newSession(username, SessionState.PENDING))
            else -> {
                captchaRequired -= key
                json(AuthResponse(AuthStatus.OK, token = newSession(username, SessionState.ACTIVE)))
            }
        }
    }

    private fun auth(request: RecordedRequest): MockResponse {
        val token = tokens(request).firstOrNull { it in sessions }
            ?: return json(AuthResponse(AuthStatus.WRONG_CREDITS))
        val session = sessions.getValue(token)
        return when {
            session.state == SessionState.ACTIVE -> json(AuthResponse(AuthStatus.OK, token = token))
            checkCaptcha(form(request)) -> {
                sessions -= token
                captchaRequired -= session.user.lowercase()
                json(AuthResponse(AuthStatus.OK, token = newSession(session.user, SessionState.ACTIVE)))
            }
            else -> captchaResponse(request, AuthStatus.CAPTCHA, token)
        }
    }

    private fun captcha(sid: String): MockResponse =
        if (sid in captchas) {
            MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(ProxyFiles.captchaPng))
        } else {
            status(Response.NOT_FOUND)
        }

    private fun category(id: Long): MockResponse {
        val node = data.forums[id]?.takeIf { it.type == ForumType.CATEGORY } ?: return status(Response.NOT_FOUND)
        return json(Forum(node.id, node.name, node.type,
            node.children.map { Forum(it.id, it.name, it.type) }.toMutableList()))
    }

    private fun forum(url: HttpUrl): MockResponse {
        val node = data.forums[longParam(url, "id")]?.takeIf { it.type == ForumType.FORUM }
            ?: return status(Response.NOT_FOUND)
        val sortType = enumParam(url, "sort", ForumSortType.values(), ForumSortType.DEFAULT) { it.value() }
        val sortOrder = enumParam(url, "order", ForumSortOrder.values(), ForumSortOrder.DEFAULT) { it.value() }
        val comparator: Comparator<TopicNode> = when (sortType) {
            ForumSortType.LAST_MESSAGE -> compareBy<TopicNode> { it.lastMessage }
            ForumSortType.TITLE -> compareBy<TopicNode, String>(String.CASE_INSENSITIVE_ORDER) { it.title }
            ForumSortType.DATE -> compareBy<TopicNode> { it.created }
        }.thenBy { it.id }
        val topics = data.topics.values.filter { it.forum == node }
            .sortedWith(if (sortOrder == ForumSortOrder.ASCENDING) comparator else comparator.reversed())
        val (page, pages, slice) = pageOf(topics, intParam(url, "page"), FORUM_PAGE_SIZE)
        return json(Forum(node.id, node.name, node.type,
            node.children.map { Forum(it.id, it.name, it.type) }.toMutableList(), page, pages,
            slice.filter { it.torrent == null }.map { ForumTopic(it.id, it.title, it.author) }.toMutableList(),
            slice.filter { it.torrent != null }.map { forumTorrent(it) }.toMutableList()))
    }

    private fun forumTorrent(topic: TopicNode): ForumTorrent {
        val torrent = topic.torrent!!
        return ForumTorrent(topic.id, topic.title, torrent.status, torrent.tags, topic.author,
            torrent.seeds.toString(), torrent.leeches.toString(), ProxyFiles.formatSize(torrent.sizeBytes))
    }

    /**
     * A pid (post id) picks the page holding that post, and the topic too when id is empty.
     */
    private fun topic(url: HttpUrl): MockResponse {
        val id = url.queryParameter("id").orEmpty()
        val pid = url.queryParameter("pid").orEmpty().toLongOrNull()
        val topic = when {
            id.isNotBlank() -> id.toLongOrNull()?.let { data.topics[it] }
            pid != null -> data.topicOfPost(pid)
            else -> null
        } ?: return status(Response.NOT_FOUND)
        val torrent = topic.torrent
        if (torrent != null) {
            val magnetLink = ProxyFiles.magnetLink(topic)
            return json(TopicPage(topic.id, torrentData = TorrentData(topic.id, topic.title, torrent.status,
                topic.forum.name, torrent.tags, topic.author, torrent.seeds, torrent.leeches,
                ProxyFiles.formatSize(torrent.sizeBytes), magnetLink,
                "${topic.title} ${torrent.tags}\nUploaded by ${topic.author} to ${topic.forum.name}, " +
                    "${ProxyFiles.formatSize(torrent.sizeBytes)}.",
                ProxyFiles.formatDate(torrent.registered))))
        }
        val postIndex = topic.posts.indexOfFirst { it.id == pid }
        val requested = if (postIndex >= 0) postIndex / COMMENTS_PAGE_SIZE + 1 else intParam(url, "page")
        val (page, pages, posts) = pageOf(topic.posts, requested, COMMENTS_PAGE_SIZE)
        val nightMode = url.queryParameter("night_mode") == "true"
        return json(TopicPage(topic.id, page, pages, ProxyFiles.commentsHtml(posts, nightMode)))
    }

    private fun search(url: HttpUrl): MockResponse {
        val words = url.queryParameter("query").orEmpty().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val forums = url.queryParameter("forums").orEmpty().split(Regex("[,\\s]+"))
            .mapNotNull { it.toLongOrNull() }.flatMap { data.descendants(it) }.toSet()
        val author = url.queryParameter("author").orEmpty().trim()
        val sortType = enumParam(url, "sort", SearchSortType.values(), SearchSortType.DEFAULT) { it.value() }
        val sortOrder = enumParam(url, "order", SearchSortOrder.values(), SearchSortOrder.DEFAULT) { it.value() }
        val period = enumParam(url, "period", SearchPeriod.values(), SearchPeriod.DEFAULT) { it.value() }
        val days = period.value().toLong()
        val since = if (days < 0) Long.MIN_VALUE else nowSeconds() - days * 86400
        val comparator: Comparator<TopicNode> = when (sortType) {
            SearchSortType.DATE -> compareBy<TopicNode> { it.torrent!!.registered }
            SearchSortType.TITLE -> compareBy<TopicNode, String>(String.CASE_INSENSITIVE_ORDER) { it.title }
            SearchSortType.SIZE -> compareBy<TopicNode> { it.torrent!!.sizeBytes }
            SearchSortType.SEEDS -> compareBy<TopicNode> { it.torrent!!.seeds }
            SearchSortType.LEECHES -> compareBy<TopicNode> { it.torrent!!.leeches }
        }.thenBy { it.id }
        val found = data.topics.values
            .filter { it.torrent != null }
            .filter { topic -> "${topic.title} ${topic.torrent!!.tags}".lowercase().let { text -> words.all { it in text } } }
            .filter { forums.isEmpty() || it.forum.id in forums }
            .filter { author.isEmpty() || it.author.equals(author, ignoreCase = true) }
            .filter { it.torrent!!.registered >= since }
            .sortedWith(if (sortOrder == SearchSortOrder.ASCENDING) comparator else comparator.reversed())
        val (page, pages, slice) = pageOf(found, intParam(url, "page"), SEARCH_PAGE_SIZE)
        return json(SearchResultPage(slice.map {
            val torrent = it.torrent!!
            SearchResultTorrent(it.id, it.title, torrent.status, torrent.tags, it.forum.name, it.forum.id.toString(),
                it.author, torrent.sizeBytes, torrent.registered, torrent.seeds.toLong(), torrent.leeches.toLong())
        }.toMutableList(), page, pages))
    }

    private fun download(id: Long): MockResponse {
        val topic = data.topics[id]?.takeIf { it.torrent != null } ?: return status(Response.NOT_FOUND)
        return MockResponse()
            .setHeader("Content-Type", "application/x-bittorrent")
            .setHeader("Content-Disposition", "attachment; filename=\"$id.torrent\"")
            .setBody(Buffer().write(ProxyFiles.torrentFile(topic)))
    }

    private fun newSession(user: String, state: SessionState): String {
        val token = "$COOKIE_NAME=" + UUID.randomUUID().toString().replace("-", "")
        sessions[token] = Session(user, state)
        return token
    }

    private fun tokens(request: RecordedRequest): List<String> =
        request.getHeader("Cookie").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }

    private fun hasValidToken(request: RecordedRequest): Boolean =
        tokens(request).any { sessions[it]?.state == SessionState.ACTIVE }

    /**
     * A captcha answer counts once: its sid is dropped when answered right.
     */
    private fun checkCaptcha(form: Map<String, String>): Boolean {
        val sid = form["cap_sid"].orEmpty()
        val right = sid.isNotEmpty() && captchas[sid] == form["cap_code"] &&
            form["cap_val"].orEmpty().trim().equals(CAPTCHA_ANSWER, ignoreCase = true)
        if (right) captchas -= sid
        return right
    }

    private fun captchaResponse(request: RecordedRequest, status: AuthStatus, token: String): MockResponse {
        val sid = UUID.randomUUID().toString().replace("-", "").take(16)
        val code = "cap_code_" + UUID.randomUUID().toString().replace("-", "").take(8)
        captchas[sid] = code
        val host = request.getHeader("Host") ?: "$HOST:$port"
        return json(AuthResponse(status, sid, code, "http://$host$CAPTCHA_PATH$sid.png", token))
    }

    private fun form(request: RecordedRequest): Map<String, String> =
        request.body.clone().readUtf8().split("&").filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore("=")
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }

    private fun longParam(url: HttpUrl, name: String): Long =
        url.queryParameter(name)?.trim()?.toLongOrNull() ?: throw BadRequest()

    private fun intParam(url: HttpUrl, name: String): Int {
        val value = url.queryParameter(name) ?: return 1
        return value.trim().toIntOrNull() ?: throw BadRequest()
    }

    private fun <E> enumParam(url: HttpUrl, name: String, values: Array<E>, default: E, code: (E) -> String): E {
        val value = url.queryParameter(name) ?: return default
        return values.firstOrNull { code(it) == value } ?: throw BadRequest()
    }

    /**
     * The page of [items] nearest to [requested], the page count (at least 1) and the page's items.
     */
    private fun <T> pageOf(items: List<T>, requested: Int, size: Int): Triple<Int, Int, List<T>> {
        val pages = maxOf(1, (items.size + size - 1) / size)
        val page = requested.coerceIn(1, pages)
        return Triple(page, pages, items.drop((page - 1) * size).take(size))
    }

    private fun json(body: Any, code: Int = 200): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    private fun status(response: Response): MockResponse = json(response, response.code)

    companion object {
        const val HOST = "127.0.0.1"

        /**
         * The answer every captcha expects (its image shows no text).
         */
        const val CAPTCHA_ANSWER = "1234"

        /**
         * The path of the torrent-file download (the app's default apiDownloadPath).
         */
        const val DOWNLOAD_PATH = "download"
        const val FORUM_PAGE_SIZE = 5
        const val SEARCH_PAGE_SIZE = 5
        const val COMMENTS_PAGE_SIZE = 3
        private const val COOKIE_NAME = "flow_session"
        private const val CAPTCHA_PATH = "/captcha/"
        private val GET_PATHS = setOf("/index", "/categories", "/category", "/forum", "/topic", "/search", "/$DOWNLOAD_PATH")

        private fun nowSeconds(): Long = System.currentTimeMillis() / 1000
    }
}

/**
 * Starts the stand-in on the port args[0] (default 8080) and blocks until the process is stopped.
 */
fun main(args: Array<String>) {
    val server = ProxyServer()
    server.start(args.firstOrNull()?.toInt() ?: 8080)
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    println("Proxy stand-in at http://${ProxyServer.HOST}:${server.port}/ (download path /${ProxyServer.DOWNLOAD_PATH})")
    server.users.forEach { println("user ${it.name} password ${it.password}") }
    println("captcha answer ${ProxyServer.CAPTCHA_ANSWER}")
    CountDownLatch(1).await()
}
