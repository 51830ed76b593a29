/*
 * Tests the main activity's drawer header, logout, premium gating of drawer sections, section
 * navigation and the toolbar search box. Each test opens activities through the Screens rule, logs
 * in through the proxy rule and reads what is shown with the shown fragment, the drawer menu,
 * started-activity records and dialogs. Drawer entries are triggered with select, which runs the
 * menu item's action directly instead of tapping the drawer. The search test builds the box's
 * SearchableInfo from manifest meta-data and submits a query, expecting an ACTION_SEARCH intent
 * for the search activity.
 */
package ru.evlarix.android.flow.main

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v7.widget.Toolbar
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.xmlpull.v1.XmlPullParser

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.ui.activity.about.AboutActivity
import ru.evlarix.android.flow.ui.activity.login.LoginActivity
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.search.SearchActivity
import ru.evlarix.android.flow.ui.activity.settings.SettingsActivity
import ru.evlarix.android.flow.ui.activity.start.StartActivity
import ru.evlarix.android.flow.ui.fragment.main.forum.BookmarksFragment
import ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment
import ru.evlarix.android.flow.ui.fragment.main.torrents.FavoritesFragment
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment
import ru.evlarix.android.flow.ui.view.CustomSearchView
import ru.evlarix.android.flow.waitUntil

/** The main screen, its drawer and its search box. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class MainScreenTest {

    @get:Rule val proxy = ProxyRule()
    @get:Rule val screens = Screens()

    /**
     * The drawer's NavigationView, whose header shows the user and whose menu holds the sections.
     */
    private val MainActivity.drawer get() = findViewById<NavigationView>(R.id.navigationView)

    @Test
    fun headerShowsUserAndLogoutReturnsToLogin() {
        // Logs in with a name and password, so the start screen sends the user straight on to the
        // main screen.
        proxy.logIn("bob", "builder")
        val start = screens.open(StartActivity::class.java)
        // The start screen picks the next activity asynchronously, so the test waits for the start
        // to be recorded.
        waitUntil { shadowOf(start).peekNextStartedActivity() != null }
        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        // Opens the main screen with the exact intent the start screen sent.
        val main = screens.open(MainActivity::class.java, next)
        val header = main.drawer.getHeaderView(0)
        // The header shows the logged-in user's name.
        assertEquals("bob", header.findViewById<TextView>(R.id.userName).text.toString())

        // Logout finishes the main screen, starts the login screen and clears the authorisation.
        header.findViewById<TextView>(R.id.logoutButton).performClick()
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertFalse(AuthManager(proxy.app).isAuthorised())
    }

    @Test
    fun withoutPremiumForumSectionsAreHiddenAndRecentsShown() {
        // A forum link from a non-premium user does not open the forum; the recents screen is
        // shown instead.
        val main = screens.main(proxy, paid = false, link = "https://rutracker.org/forum/viewforum.php?f=10")
        settle()
        val menu = main.drawer.menu
        assertTrue(main.shown is RecentsFragment)
        // Visibility of forum, bookmarks, favorites and premium, in that order: only the premium
        // offer is shown.
        assertEquals(listOf(false, false, false, true), listOf(R.id.nav_forum, R.id.nav_bookmarks,
                R.id.nav_favorites, R.id.nav_premium).map { menu.findItem(it).isVisible })

        // The hidden Forum entry, if reached, ends at the premium offer, not at the forum.
        assertFalse(main.select(R.id.nav_forum))
        settle()
        assertTrue(main.shown is RecentsFragment)
        // The offer appears as a dialog whose text includes the premium offer title.
        val offer = ShadowAlertDialog.getLatestDialog()
        assertTrue(offer.isShowing)
        assertTrue(proxy.app.getString(R.string.billing_premium_offer_title) in offer.window!!.decorView.texts())
    }

    @Test
    fun drawerSectionsOpenTheirScreens() {
        val main = screens.main(proxy)
        settle()
        // Premium users land on the forum, and the premium entry is hidden.
        assertTrue(main.shown is ForumFragment)
        assertFalse(main.drawer.menu.findItem(R.id.nav_premium).isVisible)

        // Each section replaces the shown fragment and adds no back stack entry, so Back never
        // returns to an earlier section.
        for ((item, screen) in listOf(R.id.nav_bookmarks to BookmarksFragment::class, R.id.nav_favorites to
                FavoritesFragment::class, R.id.nav_recent to RecentsFragment::class, R.id.nav_forum to ForumFragment::class)) {
            main.select(item); settle()
            assertTrue(screen.isInstance(main.shown))
            assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        }
        // Settings and about are separate activities, started rather than shown in the container.
        for ((item, screen) in listOf(R.id.nav_settings to SettingsActivity::class, R.id.nav_about to AboutActivity::class)) {
            main.select(item)
            assertEquals(screen.java.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun toolbarSearchSubmitsToSearchScreen() {
        val main = screens.main(proxy, paid = false)
        val item = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        val search = item.actionView as CustomSearchView
        // Counts calls of the expand action; one expandActionView must call it exactly once.
        var expanded = 0
        search.setOnActionViewExpandedAction { expanded++ }
        item.expandActionView()
        assertEquals(1, expanded)

        // Robolectric's SearchManager answers getSearchableInfo with null, so the info is read as
        // the system reads it: MainActivity's default_searchable names the activity whose
        // searchable meta-data configures the box.
        val pm = proxy.app.packageManager
        // The main activity's default_searchable meta-data names the activity that handles
        // searches.
        val name = pm.getActivityInfo(main.componentName, PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable")!!
        // A name starting with "." is relative to the package, so ".X" becomes the package name
        // followed by ".X".
        val target = ComponentName(proxy.app, if (name.startsWith(".")) proxy.app.packageName + name else name)
        val xml = proxy.app.resources.getXml(pm.getActivityInfo(target, PackageManager.GET_META_DATA)
                .metaData.getInt("android.app.searchable"))
        // Calls SearchableInfo's hidden static parser through reflection with the context, the
        // searchable XML and the target component.
        search.setSearchableInfo(ReflectionHelpers.callStaticMethod<SearchableInfo>(SearchableInfo::class.java,
                "getActivityMetaData", ClassParameter.from(Context::class.java, proxy.app),
                ClassParameter.from(XmlPullParser::class.java, xml), ClassParameter.from(ComponentName::class.java, target)))

        // Submitting the query sends ACTION_SEARCH to the search activity with the query as the
        // QUERY extra.
        search.setQuery("road", true)
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEARCH, sent.action)
        assertEquals(SearchActivity::class.java.name, sent.component?.className)
        assertEquals("road", sent.getStringExtra(SearchManager.QUERY))
    }

}
