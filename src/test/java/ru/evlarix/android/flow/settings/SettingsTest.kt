/*
 * Drives the settings and about screens under Robolectric against the rule's local server,
 * reaching each screen the way a user does. fromDrawer builds MainActivity, fires a drawer item
 * and returns the Intent that item started, and settingsScreen and aboutScreen then build their
 * own activity from it. preference finds a preference by its string-resource key in the screen's
 * one PreferenceFragmentCompat, so clicks go through the listeners the UI uses. Background sync is
 * checked through the job dispatcher's scheduled job, which reset cancels before and after every
 * test so no job carries over.
 */
package ru.evlarix.android.flow.settings

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.provider.SearchRecentSuggestions
import android.support.design.widget.NavigationView
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.support.v7.preference.ListPreference
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat
import android.widget.TextView

import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobTrigger

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.search.RecentSearchProvider
import ru.evlarix.android.flow.sync.ServicesScheduler
import ru.evlarix.android.flow.ui.activity.about.AboutActivity
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.settings.SettingsActivity
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment
import ru.evlarix.android.flow.ui.fragment.settings.SettingsFragment
import ru.evlarix.android.flow.waitUntil
import ru.evlarix.flow.models.topic.TorrentData

/** Settings and About from the drawer and the premium / ad-free offers. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Wraps every test, supplying the app and the local server whose request log and down and paid
     * switches the tests read and flip.
     */
    @get:Rule val proxy = ProxyRule()

    /**
     * Read through the rule on each access rather than copied once when the test instance is
     * built.
     */
    private val app get() = proxy.app

    @Before fun setUp() {
        // Logs in first, then clears any leftover job, so every test starts signed in with no sync
        // job scheduled.
        proxy.logIn()
        reset()
    }

    @After fun reset() {
        // Also runs as the @After step, so no sync job scheduled by one test is still there for
        // the next.
        GooglePlayDriver(app).cancelAll()
    }

    @Test
    fun nightModeRecreatesTheScreenInNightModeAndTopicsAskForIt() {
        // setup() creates, starts and resumes the activity; the controller keeps returning
        // whatever instance it currently holds, which is what lets the recreation be seen.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, fromDrawer(R.id.nav_settings)).setup()
        val before = controller.get()

        preference(before, R.string.pref_night_mode_key).performClick()
        // Clicking the toggle makes the activity recreate itself; idling the main looper lets that
        // recreation run before the controller is read again.
        shadowOf(Looper.getMainLooper()).idle()

        val after = controller.get()
        // A different instance proves the screen was rebuilt, and the night bits of uiMode prove
        // it came back in night mode.
        assertNotSame(before, after)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, after.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        Robolectric.buildActivity(TopicActivity::class.java, TopicActivity.getIntent(app, 1001)).setup()
        // A topic opened afterwards must send night_mode=true in its query; the request log is
        // polled because the request goes out asynchronously.
        waitUntil { proxy.server.requests.any { it.path!!.startsWith("/topic?") && "night_mode=true" in it.path!! } }
    }

    @Test
    fun backgroundSyncIsDisabledWithoutPremium() {
        val settings = settingsScreen()
        for (key in listOf(R.string.pref_sync_favorites_background_key, R.string.pref_sync_favorites_interval_key,
                R.string.pref_sync_favorites_on_tab_opening_key)) {
            // Without a paid status all three sync entries, the tab-opening one included, are
            // disabled.
            assertFalse(preference(settings, key).isEnabled)
        }
    }

    @Test
    fun backgroundSyncOnOffAndIntervalScheduleRescheduleAndCancelTheJob() {
        proxy.setPaid(true)
        // Marks the account paid on the server, then has billing re-read purchases so that the
        // settings screen built next enables the sync entries.
        app.billingService.checkPurchases()
        val settings = settingsScreen()
        val background = preference(settings, R.string.pref_sync_favorites_background_key)
        val interval = preference(settings, R.string.pref_sync_favorites_interval_key) as ListPreference
        assertTrue(background.isEnabled)
        // The interval depends on background sync, so it starts disabled while sync is off.
        assertFalse(interval.isEnabled)

        background.performClick()
        // Turning sync on schedules the job with a default window starting 24 hours out: 24 * 3600
        // = 86400 seconds.
        assertEquals(24 * 3600, syncWindowStart())
        assertTrue(interval.isEnabled)

        // As the list dialog does when an entry is picked.
        if (interval.callChangeListener("3")) interval.value = "3"
        // Picking "3" reschedules the same tag with a window of 3 * 3600 = 10800 seconds, so list
        // values are taken as hours.
        assertEquals(3 * 3600, syncWindowStart())

        background.performClick()
        // Switching off cancels the job, so the driver finds nothing under the tag, and the
        // interval goes back to disabled.
        assertNull(GooglePlayDriver.getScheduledJob(ServicesScheduler.SYNC_FAVORITES_JOB_TAG))
        assertFalse(interval.isEnabled)
    }

    @Test
    fun clearSearchHistoryEmptiesItAfterTheConfirmation() {
        SearchRecentSuggestions(app, RecentSearchProvider.AUTHORITY, RecentSearchProvider.MODE).saveRecentQuery("harbour", null)
        // The suggestions helper writes on a background thread, so the test waits until the query
        // reads back from the provider.
        waitUntil { savedQueries() == listOf("harbour") }
        val settings = settingsScreen()

        preference(settings, R.string.pref_clear_search_history_key).performClick()
        // The click only asks for confirmation; the history is untouched until the positive button
        // is pressed.
        assertEquals(listOf("harbour"), savedQueries())
        confirm()

        assertEquals(emptyList<String>(), savedQueries())
        // After confirming, the provider holds no rows and a toast reports the clearing.
        assertEquals(app.getString(R.string.pref_clear_search_history_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearBrowsingHistoryEmptiesItAfterTheConfirmation() {
        val settings = settingsScreen()
        // Uses the fragment's own repository, so the entry written here is the one that fragment
        // clears.
        val repository = (settings.supportFragmentManager.findFragmentById(R.id.settingsFragment) as SettingsFragment).repository
        repository.addOrUpdateRecent(TorrentData(1001, "Long Road Home"))
        var recents: List<Any>? = null
        // The subscription keeps recents updated with every emission, so later checks see the live
        // list; it is disposed at the end so it does not outlive the test.
        val subscription = repository.getRecents().subscribe { recents = it }
        waitUntil { recents?.size == 1 }

        preference(settings, R.string.pref_clear_browsing_history_key).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Still one entry while the dialog waits for an answer.
        assertEquals(1, recents?.size)
        confirm()

        // The emptied list arrives asynchronously through the subscription.
        waitUntil { recents?.isEmpty() == true }
        subscription.dispose()
    }

    @Test
    fun emailRateAndVersionOnSettingsAndAbout() {
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        // Registers an activity taking ACTION_SENDTO with mailto data, so the email preference
        // finds an app to start.
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        // The installed package's versionName is what both screens must show as the version
        // summary.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName

        // The same three preferences exist on both the settings and the about screen and are
        // checked the same way on each.
        for (screen in listOf(settingsScreen(), aboutScreen())) {
            preference(screen, R.string.about_email_developer_key).performClick()
            // nextStartedActivity removes and returns the oldest recorded started intent, so each
            // read consumes one.
            val email = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO, email.action)
            assertEquals("mailto", email.data?.scheme)
            assertEquals(listOf(app.getString(R.string.about_email)), email.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())

            preference(screen, R.string.about_rate_app_key).performClick()
            val rate = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, rate.action)
            // Rating goes to a market: URI carrying this package's id.
            assertEquals(Uri.parse("market://details?id=${app.packageName}"), rate.data)

            assertEquals(version, preference(screen, R.string.about_version_key).summary?.toString())
        }
    }

    @Test
    fun aboutShowsThePrivacyPolicy() {
        val about = aboutScreen()
        preference(about, R.string.about_view_privacy_key).performClick()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The privacy preference opens a dialog whose standard message view holds the privacy
        // text.
        assertEquals(app.getString(R.string.privacy_message), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun premiumOfferAndAdFreePurchaseAnswerUnpaidAndTheDrawerStays() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()

        // The premium entry shows a support AlertDialog; its positive button starts a purchase the
        // server answers as unpaid, shown as a toast once the looper drains.
        drawer(main).performIdentifierAction(R.id.nav_premium, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.billing_purchase_unpaid), ShadowToast.getTextOfLatestToast())
        drawer(main).performIdentifierAction(R.id.nav_ad_free, 0)
        // The ad-free entry yields the second toast with no further button press, again unpaid.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.billing_purchase_unpaid), ShadowToast.getTextOfLatestToast())

        controller.pause().resume()
        // After a pause and resume, forum, bookmarks and favorites stay hidden and both offers
        // stay visible, and the recents fragment is still in the container.
        assertEquals(listOf(false, false, false, true, true), premiumEntries(main))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is RecentsFragment)
    }

    // ---- helpers ----

    /** Opens the main screen, picks the drawer entry and answers the screen it starts. */
    private fun fromDrawer(item: Int): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        drawer(main).performIdentifierAction(item, 0)
        // The intent is only recorded by the shadow, not launched, so callers build the target
        // activity from it.
        return shadowOf(main).nextStartedActivity
    }

    private fun settingsScreen() = Robolectric.buildActivity(SettingsActivity::class.java, fromDrawer(R.id.nav_settings)).setup().get()

    private fun aboutScreen(): AboutActivity {
        val intent = fromDrawer(R.id.nav_about)
        // Checks that the drawer item really targets AboutActivity before building it from that
        // intent.
        assertEquals(AboutActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
    }

    /**
     * performIdentifierAction on this menu acts like a tap on the item with that id.
     */
    private fun drawer(main: Activity) = main.findViewById<NavigationView>(R.id.navigationView).menu

    /**
     * The order of these five ids matches the expected list in the premium test.
     */
    private fun premiumEntries(main: Activity) = listOf(R.id.nav_forum, R.id.nav_bookmarks, R.id.nav_favorites,
            R.id.nav_premium, R.id.nav_ad_free).map { drawer(main).findItem(it).isVisible }

    private fun preference(screen: FragmentActivity, key: Int): Preference {
        // single() fails the test if the screen holds no preference fragment or more than one.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        // Keys are string resources, resolved to their text because the preference tree is indexed
        // by that text.
        return fragment.findPreference(app.getString(key))
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Casts to the framework AlertDialog, unlike the support dialog of the premium offer, then
        // drains the looper so the confirmed action runs.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Window start in seconds of the sync job's trigger; the !! and the cast fail the test if no
     * job is scheduled or its trigger is not an execution window.
     */
    private fun syncWindowStart() =
            (GooglePlayDriver.getScheduledJob(ServicesScheduler.SYNC_FAVORITES_JOB_TAG)!!.trigger as JobTrigger.ExecutionWindowTrigger).windowStart

    /**
     * Reads the query column of every row of the suggestions provider; generateSequence ends once
     * moveToNext returns false, and use closes the cursor.
     */
    private fun savedQueries(): List<String> =
            app.contentResolver.query(Uri.parse("content://${RecentSearchProvider.AUTHORITY}/suggestions"), null, null, null, null)!!.use { c ->
                generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("query")) else null }.toList()
            }
}
