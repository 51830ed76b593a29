/*
 * Opens topics in TopicActivity under Robolectric against the rule's local server and checks what
 * the torrent and comments screens show, what they write to the Firebase database and which
 * intents they start. The top-level helpers are internal so the torrents tests reuse them: fetch
 * and topicPage read the server's own answer over HTTP with the saved login cookie to get expected
 * values, openTopic builds the activity from the app's own intent, shows waits for a fragment type
 * in the container, and stored reads one database path once. Each test logs in first, after setUp
 * empties the FileProvider cache used by the file-sharing tests.
 */
package ru.evlarix.android.flow.topic

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v4.content.FileProvider
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.TextView

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson

import java.io.File
import java.time.Duration

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.storage.FavoriteTorrent
import ru.evlarix.android.flow.model.storage.RecentTorrent
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity
import ru.evlarix.android.flow.ui.fragment.topic.CommentsFragment
import ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment
import ru.evlarix.android.flow.waitUntil
import ru.evlarix.flow.models.topic.TopicPage

// Shared with the torrents tests: the stand-in's own answers and the Firebase stand-in's tree.

internal fun ProxyRule.fetch(path: String): ByteArray = OkHttpClient().newCall(Request.Builder()
        .url("http://127.0.0.1:${server.port}/$path").header("Cookie", AuthManager(app).token).build())
        .execute().body()!!.bytes()

/**
 * Parses the server's JSON with Gson, so tests compare the screen against exactly what the server
 * sends.
 */
internal fun ProxyRule.topicPage(id: Long): TopicPage = Gson().fromJson(String(fetch("topic?id=$id")), TopicPage::class.java)

/** What openTopic(id) starts. */
internal fun ProxyRule.openTopic(id: Long): TopicActivity =
        Robolectric.buildActivity(TopicActivity::class.java, TopicActivity.getIntent(app, id)).setup().get()

/**
 * Reified so that is F and as F work at runtime; waitUntil keeps polling until the container's
 * fragment has that type.
 */
internal inline fun <reified F> TopicActivity.shows(): F {
    waitUntil { supportFragmentManager.findFragmentById(R.id.fragmentContainer) is F }
    return supportFragmentManager.findFragmentById(R.id.fragmentContainer) as F
}

/** The value stored at path in the Firebase stand-in, or null. */
internal fun stored(path: String): DataSnapshot? {
    var result: DataSnapshot? = null
    // A one-shot listener: its snapshot is stored and waited for below.
    FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) { result = snapshot }
        override fun onCancelled(error: DatabaseError) = Unit
    })
    waitUntil { result != null }
    // A path with no data still delivers a snapshot whose exists() is false; that case becomes
    // null.
    return result!!.takeIf { it.exists() }
}

/**
 * Text of a TextView child found by id, as a plain String.
 */
internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Opening a topic, and the magnet link and .torrent download from the topic screen, from
 * TopicActivity started as openTopic or a topic link starts it, against the proxy stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TopicTest {

    @get:Rule val proxy = ProxyRule()

    // Read through the rule on each access rather than copied once when the test instance is
    // built.
    private val app get() = proxy.app

    @Before fun setUp() {
        // FileProvider caches its roots process-wide; Robolectric gives each test new folders.
        ReflectionHelpers.setStaticField(FileProvider::class.java, "sCache", HashMap<String, Any>())
        // Logged in after the cache reset, so every test starts with a valid token.
        proxy.logIn()
    }

    private fun downloaded() = File(app.settings.downloadFolder, "t-1001.torrent").also {
        // The file a download of topic 1001 should leave, checked byte for byte against the
        // server's download answer before it is returned.
        assertArrayEquals(proxy.fetch("download?id=1001"), it.readBytes())
    }

    // The content URI the app's FileProvider authority gives this file, for comparing with URIs in
    // started intents.
    private fun uriOf(file: File) = FileProvider.getUriForFile(app, "ru.evlarix.android.flow.FILE_PROVIDER", file)

    // commit writes synchronously, so the activity built next already reads the flag.
    private fun setting(key: Int, value: Boolean) =
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), value).commit()

    private fun shownTorrent(activity: TopicActivity): View {
        val view = activity.shows<TorrentFragment>().view!!
        // The fragment's view exists before the topic is bound, so the title is awaited too.
        waitUntil { view.text(R.id.torrentTitle).isNotEmpty() }
        return view
    }

    /** A torrent client on the device, taking ACTION_VIEW for this data scheme or type. */
    private fun installTorrentClient(scheme: String? = null, type: String? = null) {
        val client = ComponentName("client", "client.Open")
        shadowOf(app.packageManager).addActivityIfNotPresent(client)
        // Only the given scheme or type is added, so each test chooses which kind of ACTION_VIEW
        // intent resolves to this client.
        shadowOf(app.packageManager).addIntentFilterForActivity(client, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            scheme?.let { addDataScheme(it) }
            type?.let { addDataType(it) }
        })
    }

    @Test
    fun torrentTopicShowsItsDetailsAndIsRecordedInRecents() {
        // Expected values come from the server's own answer for topic 1001 rather than literals.
        val expected = proxy.topicPage(1001).torrentData!!

        val activity = proxy.openTopic(1001)
        val view = shownTorrent(activity)

        // Seeds and leeches are numbers in the model and shown as their decimal strings.
        assertEquals(listOf(expected.title, expected.category, expected.tags, expected.author,
                expected.seeds.toString(), expected.leeches.toString(), expected.size),
                listOf(R.id.torrentTitle, R.id.torrentCategory, R.id.torrentTags, R.id.torrentAuthor,
                        R.id.torrentSeeds, R.id.torrentLeeches, R.id.torrentSize).map { view.text(it) })
        // The overview HTML goes into the WebView unchanged.
        assertEquals(expected.overview,
                shadowOf(view.findViewById<WebView>(R.id.torrentOverview)).lastLoadDataWithBaseURL.data)
        // The content appears once the overview has loaded (at the latest when its timer ends).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.contentView).visibility)

        val recent = stored("users/alice/recents/1001")!!.getValue(RecentTorrent::class.java)!!
        // Opening the topic writes a recent entry, keyed by topic id under the user's recents,
        // with the same title and last-update time.
        assertEquals(expected.title to expected.lastUpdate, recent.title to recent.lastUpdate)
    }

    @Test
    fun favoriteIsTurnedOnAndThenOffFromTheTopic() {
        val torrent = proxy.topicPage(1001).torrentData!!
        val first = proxy.openTopic(1001)
        shownTorrent(first)
        shadowOf(first).clickMenuItem(R.id.action_favorite)
        val favorite = stored("users/alice/favorites/1001")!!.getValue(FavoriteTorrent::class.java)!!
        // The menu toggle stores the favorite with the topic's fields and changed set to false.
        assertEquals(FavoriteTorrent(1001, torrent.category, torrent.title, torrent.tags, torrent.author,
                torrent.lastUpdate, changed = false), favorite)

        // Opened again, the topic knows it is a favorite, so the same toggle removes it.
        val second = proxy.openTopic(1001)
        shownTorrent(second)
        shadowOf(second).clickMenuItem(R.id.action_favorite)
        // Null means the favorite path no longer holds data.
        assertNull(stored("users/alice/favorites/1001"))
    }

    @Test
    fun magnetLinkIsSharedOrOpenedDirectlyWhenSetAndSomeAppTakesIt() {
        val magnet = proxy.topicPage(1001).torrentData!!.magnetLink
        // Direct open is on, yet with no app registered for magnet links the first click falls
        // back to sharing.
        setting(R.string.pref_direct_open_magnet_key, true)
        val activity = proxy.openTopic(1001)
        val button = shownTorrent(activity).findViewById<View>(R.id.magnetButton)

        // No app takes magnet links: the link is shared.
        button.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, with the magnet link as
        // its text.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND to magnet, share.action to share.getStringExtra(Intent.EXTRA_TEXT))

        installTorrentClient(scheme = "magnet")
        button.performClick()
        val view = shadowOf(activity).nextStartedActivity
        // Once an app takes the magnet scheme, the same click opens the link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to magnet, view.action to view.dataString)
    }

    @Test
    fun torrentFileLandsInTheDownloadFolderAndIsOpened() {
        // Maps the torrent extension in Robolectric's MimeTypeMap so the downloaded file's type
        // matches the client's filter.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("torrent", "application/x-bittorrent")
        installTorrentClient(type = "application/x-bittorrent")
        setting(R.string.pref_direct_open_torrent_key, true)
        val activity = proxy.openTopic(1001)

        shownTorrent(activity).findViewById<View>(R.id.downloadButton).performClick()

        var opened: Intent? = null
        // The download is asynchronous; the first started intent seen is kept, since each read
        // removes it.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW to "application/x-bittorrent", opened!!.action to opened!!.type)
        assertEquals(uriOf(downloaded()), opened!!.data)
        // The read grant lets the receiving app open the content URI.
        assertTrue(opened!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun torrentFileIsOfferedForSharingWithoutAnAppAndAFailedDownloadIsReported() {
        val activity = proxy.openTopic(1001)
        val view = shownTorrent(activity)
        val button = view.findViewById<View>(R.id.downloadButton)

        button.performClick()
        var action: View? = null
        // With no app for torrent files, the finished download shows a snackbar whose action
        // shares the file; the wait covers the download.
        waitUntil { activity.window.decorView.findViewById<View>(R.id.snackbar_action)?.also { action = it } != null }
        action!!.performClick()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share intent carries the downloaded file's content URI as its stream.
        assertEquals(uriOf(downloaded()), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        proxy.server.down = true
        button.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.topic_torrent_download_failed) }
        assertTrue(button.isEnabled)
        // With the server down, the second download fails with a toast, and the button and
        // progress view return to their idle state so the user can try again.
        assertEquals(View.GONE, view.findViewById<View>(R.id.downloadProgress).visibility)
    }

    @Test
    fun topicLinkToAPostShowsTheCommentsPageHoldingItAndPagesOn() {
        // The link as the manifest's filter takes it, to post 5007, the last of topic 1010's 7.
        val component = ComponentName(app, TopicActivity::class.java)
        val filter = shadowOf(app.packageManager).getIntentFiltersForActivity(component).first()
        val link = Intent(Intent.ACTION_VIEW,
                Uri.parse("https://${filter.getDataAuthority(0).host}${filter.getDataPath(0).path}?p=5007"))
        assertEquals(component, app.packageManager.resolveActivity(link, 0)!!.activityInfo.let {
            ComponentName(it.packageName, it.name)
        })

        val activity = Robolectric.buildActivity(TopicActivity::class.java, link).setup().get()
        val view = activity.shows<CommentsFragment>().view!!
        val comments = shadowOf(view.findViewById<WebView>(R.id.commentsView))
        waitUntil { comments.lastLoadDataWithBaseURL?.data?.contains("No, series have their own forum.") == true }
        assertEquals("3 / 3", view.text(R.id.currentPageLabel))
        // A post on the last page opens that page: label 3 / 3 and the next button hidden.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.toNextPageButton).visibility)

        view.findViewById<View>(R.id.toFirstPageButton).performClick()
        waitUntil { comments.lastLoadDataWithBaseURL.data.contains("Read the rules before posting.") }
        view.findViewById<View>(R.id.toNextPageButton).performClick()
        waitUntil { comments.lastLoadDataWithBaseURL.data.contains("Yes, a sample of at least one minute.") }
        // First goes to page 1, and next from there to page 2.
        assertEquals("2 / 3", view.text(R.id.currentPageLabel))
        // This topic leaves no recent entry.
        assertNull(stored("users/alice/recents/1010"))
    }

    @Test
    fun unknownTopicShowsTheErrorViewAndRecordsNothing() {
        val activity = proxy.openTopic(99999)

        waitUntil { activity.findViewById<View>(R.id.topicErrorView).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.error_server, 404), activity.findViewById<TextView>(R.id.topicErrorText).text.toString())
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer))
        // A 404 shows the server error text with its code, no fragment is added and the recents
        // path stays empty.
        assertNull(stored("users/alice/recents"))
    }

    @Test
    fun topicThatFailedToLoadIsLoadedAgainFromItsErrorView() {
        proxy.server.down = true
        val activity = proxy.openTopic(1001)
        val error = activity.findViewById<View>(R.id.topicErrorView)
        waitUntil { error.visibility == View.VISIBLE }

        proxy.server.down = false
        error.performClick()
        // The error view retries when clicked; with the server up again the torrent fragment
        // appears and the error view hides.
        shownTorrent(activity)
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun expiredTokenIsRestoredAndTheTopicLoaded() {
        val token = AuthManager(app).token
        // Keeps the current token so the test can check that a new one is issued after the server
        // invalidates it.
        proxy.server.expireTokens()
        val activity = proxy.openTopic(1001)
        val error = activity.findViewById<View>(R.id.topicErrorView)
        waitUntil { error.visibility == View.VISIBLE }
        // An expired token gives the unauthorized message rather than the generic server error.
        assertEquals(app.getString(R.string.error_unauthorized), activity.findViewById<TextView>(R.id.topicErrorText).text.toString())

        // The token screen logs in again with the saved credentials, then the topic is loaded.
        error.performClick()
        assertEquals("Long Road Home", shownTorrent(activity).text(R.id.torrentTitle))
        assertTrue(proxy.server.requests.any { it.path == "/login" })
        // A /login request and a changed token show that the saved credentials were used again.
        assertTrue(AuthManager(app).token != token)
    }

    @Test
    fun expiredTokenWhilePagingCommentsIsRestoredAndTheCommentsLoadedAgain() {
        val activity = proxy.openTopic(1010)
        val fragment = activity.shows<CommentsFragment>()
        val view = fragment.view!!
        // Comments start on page 1 of 3.
        waitUntil { view.text(R.id.currentPageLabel) == "1 / 3" }

        proxy.server.expireTokens()
        view.findViewById<View>(R.id.toNextPageButton).performClick()
        val error = view.findViewById<View>(R.id.errorView)
        waitUntil { error.visibility == View.VISIBLE }
        error.performClick()

        // The token screen covers the comments; back from it, they load again with the new token.
        waitUntil {
            // Each poll advances the looper half a second so the token screen and the return from
            // it can run; the fragment must then have a new view, showing content and no error.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            fragment.view?.takeIf { it !== view }?.let {
                it.findViewById<View>(R.id.errorView).visibility == View.GONE &&
                        it.findViewById<View>(R.id.contentView).visibility == View.VISIBLE
            } == true
        }
        assertTrue(proxy.server.requests.any { it.path == "/login" })
    }
}
