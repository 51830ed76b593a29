/*
 * Drives the app under Robolectric against the ProxyRule server to check the recents list, the
 * favorites list with its changed marks, and the background favorites sync job. GooglePlayDriver
 * keeps scheduled jobs in a static table that outlives one test's app, so setUp and tearDown both
 * empty it and each test starts logged in with no jobs. Helpers open screens through Robolectric
 * and lay out the main screen's RecyclerView so its rows exist as child views. Row menus are
 * driven through the latest popup window, and job runs are reached by moving the main looper's
 * clock by the job's window start. Results are read back from the database through stored and
 * storedFavorite.
 */
package ru.evlarix.android.flow.torrents

import android.os.Looper
import android.preference.PreferenceManager
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobTrigger
import com.google.firebase.database.FirebaseDatabase

import java.time.Duration

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.storage.FavoriteTorrent
import ru.evlarix.android.flow.sync.ServicesScheduler.Companion.SYNC_FAVORITES_JOB_TAG
import ru.evlarix.android.flow.topic.openTopic
import ru.evlarix.android.flow.topic.shows
import ru.evlarix.android.flow.topic.stored
import ru.evlarix.android.flow.topic.text
import ru.evlarix.android.flow.topic.topicPage
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.settings.SettingsActivity
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment
import ru.evlarix.android.flow.ui.fragment.settings.SettingsFragment
import ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment
import ru.evlarix.android.flow.waitUntil

/**
 * Recents, favorites and background favorites sync, from the topic screen, the
 * main screen's lists, the settings screen and the job dispatcher stand-in, against the proxy.
 */
@RunWith(RobolectricTestRunner::class)
class TorrentListsTest {

    @get:Rule val proxy = ProxyRule()

    private val app get() = proxy.app

    @Before fun setUp() {
        GooglePlayDriver(app).cancelAll()
        proxy.logIn()
    }

    @After fun tearDown() {
        GooglePlayDriver(app).cancelAll()
    }

    private fun premium() {
        proxy.setPaid(true)
        app.billingService.checkPurchases()
    }

    /**
     * Returns the topic activity only once its torrent title is non-empty; a missing view or empty
     * text keeps waitUntil polling.
     */
    private fun visit(id: Long) = proxy.openTopic(id).also { topic ->
        waitUntil { topic.shows<TorrentFragment>().view?.text(R.id.torrentTitle)?.isNotEmpty() == true }
    }

    private fun favorite(id: Long) = shadowOf(visit(id)).clickMenuItem(R.id.action_favorite)

    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * performIdentifierAction runs the navigation item's action as a tap would, with no flags.
     */
    private fun MainActivity.open(section: Int) =
            findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(section, 0)

    /**
     * The two !! throw when the container holds no fragment yet or the fragment has no view.
     */
    private fun MainActivity.section() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.view!!

    /** The list's rows, laid out as on a screen. */
    private fun MainActivity.rows(): List<View> {
        // Without an explicit measure and layout, the RecyclerView creates no child views and
        // childCount stays 0; only rows that fit the 1080 by 1920 pixel area become children.
        val list = section().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun MainActivity.titles() = rows().map { it.text(R.id.title) }

    /**
     * One Boolean per laid-out row, true where the status text is visible; a single marked
     * favorite gives [true].
     */
    private fun MainActivity.changedMarks() =
            rows().map { it.findViewById<View>(R.id.statusText).visibility == View.VISIBLE }

    /** Long-presses the row and picks the item of its menu. */
    private fun View.pick(item: Int) {
        // The long press opens a popup menu whose ListView is found in the latest popup window;
        // the !! fails if that window holds no ListView.
        performLongClick()
        val list = listIn(shadowOf(app).latestPopupWindow.contentView)!!
        // The position is found by matching menu item ids, and first throws if the menu lacks the
        // item.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        list.performItemClick(null, position, list.adapter.getItemId(position))
    }

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null.
     */
    private fun listIn(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    private fun settings(): SettingsFragment {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Idling the main looper lets the settings fragment finish attaching before it is looked
        // up; single throws on zero or several.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    private fun SettingsFragment.click(key: Int) = findPreference(getString(key)).performClick()

    /**
     * Null when no sync job is scheduled; a trigger of another type would throw ClassCastException
     * on the cast.
     */
    private fun windowStart() = (GooglePlayDriver.getScheduledJob(SYNC_FAVORITES_JOB_TAG)?.trigger
            as JobTrigger.ExecutionWindowTrigger?)?.windowStart

    /**
     * The window start is in seconds, so 86400 gives 24 and 21600 gives 6.
     */
    private fun scheduledHours() = windowStart()?.div(3600)

    /** Moves the clock to the scheduled run, as the device's time would, and waits for the job. */
    private fun runSyncJob() {
        // The job is due one window after it was last armed, so moving the clock a full window
        // from now reaches that due time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(windowStart()!!.toLong()))
        waitUntil { !GooglePlayDriver.isRunning(SYNC_FAVORITES_JOB_TAG) }
    }

    /**
     * Null when no favorite is stored under that id for the logged-in user.
     */
    private fun storedFavorite(id: Long) = stored("users/alice/favorites/$id")?.getValue(FavoriteTorrent::class.java)

    @Test
    fun viewedTopicsAreListedInRecentsLastFirstOpenedAndRemoved() {
        visit(1002)
        visit(1001)

        // Visiting 1002 and then 1001 lists 1001's title first.
        val main = openMain()
        waitUntil { main.titles() == listOf("Long Road Home", "The Quiet Harbour") }

        // The click only records the started intent; building TopicActivity from it shows which
        // topic the row opens.
        main.rows()[0].findViewById<View>(R.id.torrentView).performClick()
        val started = shadowOf(main).nextStartedActivity
        val topic = Robolectric.buildActivity(TopicActivity::class.java, started).setup().get()
        waitUntil { topic.shows<TorrentFragment>().view?.text(R.id.torrentTitle) == "Long Road Home" }

        main.rows()[1].pick(R.id.action_remove)
        waitUntil { main.titles() == listOf("Long Road Home") }
        main.rows()[0].pick(R.id.action_remove)
        waitUntil { main.section().findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        // Removing the last entry deletes the whole recents node, so stored gives null.
        assertNull(stored("users/alice/recents"))
    }

    @Test
    fun favoriteIsListedMarkedChangedByTheScheduledSyncAndUnmarkedWhenOpened() {
        // A paid account is needed for the favorites section, whose visibility is asserted below.
        premium()
        favorite(1001)
        // Background sync, turned on in the settings, schedules the job.
        settings().click(R.string.pref_sync_favorites_background_key)
        // No interval was stored, so the window comes out at 24 hours.
        assertEquals(24L, scheduledHours()?.toLong())

        val main = openMain()
        assertTrue(main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_favorites).isVisible)
        main.open(R.id.nav_favorites)
        waitUntil { main.titles() == listOf("Long Road Home") }
        // A run against an unchanged topic leaves the row unmarked.
        runSyncJob()
        assertEquals(listOf(false), main.changedMarks())

        // The server now reports a newer update for 1001, so the next run marks the row.
        proxy.server.updateTorrent(1001)
        runSyncJob()
        waitUntil { main.changedMarks() == listOf(true) }
        assertEquals(app.getString(R.string.torrents_changed), main.rows()[0].text(R.id.statusText))

        main.rows()[0].findViewById<View>(R.id.torrentView).performClick()
        Robolectric.buildActivity(TopicActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitUntil { main.changedMarks() == listOf(false) }
        // Opening the topic clears the mark and stores the page's current lastUpdate.
        assertEquals(proxy.topicPage(1001).torrentData!!.lastUpdate, storedFavorite(1001)!!.lastUpdate)
    }

    @Test
    fun openingTheFavoritesTabSyncsOnlyWhenThatSettingIsOn() {
        premium()
        favorite(1001)
        proxy.server.updateTorrent(1001)
        // Counts topic page requests, so the test can tell whether opening the tab fetched topics.
        val topicRequests = { proxy.server.requests.count { it.path.startsWith("/topic") } }
        val before = topicRequests()

        val main = openMain()
        main.open(R.id.nav_favorites)
        waitUntil { main.titles() == listOf("Long Road Home") }
        // With the on-opening setting off, showing the tab makes no topic request.
        assertEquals(before, topicRequests())

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_sync_favorites_on_tab_opening_key), true).commit()
        // Switching to recents, and waiting until it replaces favorites, makes the next open show
        // the favorites tab anew with the setting now on.
        main.open(R.id.nav_recent)
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is RecentsFragment }
        main.open(R.id.nav_favorites)
        // The update made before the tab was first shown is only noticed now, by the sync on
        // opening.
        waitUntil { main.titles() == listOf("Long Road Home") && main.changedMarks() == listOf(true) }
    }

    @Test
    fun syncMarksOnlyChangedTopicsKeepsMarksAndGoesOnPastAFailedTopic() {
        // Storing the page's current lastUpdate makes 1003 count as unchanged.
        val current = proxy.topicPage(1003).torrentData!!.lastUpdate
        val favorites = FirebaseDatabase.getInstance().getReference("users/alice/favorites")
        favorites.child("1003").setValue(FavoriteTorrent(1003, title = "same", lastUpdate = current))
        favorites.child("99999").setValue(FavoriteTorrent(99999, title = "gone", lastUpdate = "old"))
        favorites.child("1004").setValue(FavoriteTorrent(1004, title = "updated", lastUpdate = "old"))
        favorites.child("1005").setValue(FavoriteTorrent(1005, title = "marked", lastUpdate = "old", changed = true))
        // Schedules the job directly, without the settings screen.
        app.scheduler.scheduleSyncFavoritesJob(true, 24)

        runSyncJob()
        // 1003 matches and stays unmarked, the failed 99999 is left unmarked, 1004 with an old
        // lastUpdate is marked, and 1005's existing mark is kept.
        assertEquals(listOf(false, false, true, true), listOf(1003L, 99999L, 1004L, 1005L).map { storedFavorite(it)!!.changed })
        // The failed topic makes the job ask for a retry, which runs after the back-off.
        val failed = { proxy.server.requests.count { it.path.startsWith("/topic?id=99999&") } }
        assertEquals(1, failed())
        // 31 seconds is just past the 30 seconds that RetryStrategy.DEFAULT_EXPONENTIAL gives for
        // the first retry, which is 30 shifted left by 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        waitUntil { failed() == 2 && !GooglePlayDriver.isRunning(SYNC_FAVORITES_JOB_TAG) }
    }

    @Test
    fun appStartSchedulesTheSyncWhenOnKeepsAScheduledOneAndCancelsItWhenOff() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // The interval is stored as a string, and "6" gives a 6-hour window.
        preferences.edit().putBoolean(app.getString(R.string.pref_sync_favorites_background_key), true)
                .putString(app.getString(R.string.pref_sync_favorites_interval_key), "6").commit()
        // Calling onCreate again stands for an app start with these settings.
        app.onCreate()
        val job = GooglePlayDriver.getScheduledJob(SYNC_FAVORITES_JOB_TAG)
        assertEquals(6L, scheduledHours()?.toLong())

        // Started again, the app keeps the job, so its next run is not pushed back.
        app.onCreate()
        assertSame(job, GooglePlayDriver.getScheduledJob(SYNC_FAVORITES_JOB_TAG))

        preferences.edit().putBoolean(app.getString(R.string.pref_sync_favorites_background_key), false).commit()
        app.onCreate()
        // With background sync off, the start cancels the scheduled job.
        assertNull(GooglePlayDriver.getScheduledJob(SYNC_FAVORITES_JOB_TAG))
    }
}
