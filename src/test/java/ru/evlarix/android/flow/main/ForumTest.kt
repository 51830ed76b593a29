/*
 * Drives the forum browser in the main screen: categories, forums, sub-forums, paging, sorting,
 * refresh, forum and category links, and torrent long-press actions. Each test opens the main
 * screen through Screens, as a premium user by default so the forum section is available,
 * optionally at a forum link carried in a VIEW intent. loadedForum waits until the shown
 * ForumFragment's list is visible, and lastForumQuery reads the page, sort and order parameters of
 * the latest forum request, so each step is checked both on screen and on the wire. Back stack
 * counts and entry names show how navigation and links stack fragments.
 */
package ru.evlarix.android.flow.main

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.OpenableColumns
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.waitUntil

/** The forum tree, from the drawer's Forum section or a forum link (premium). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class ForumTest {

    /**
     * Serves forum pages and downloads and records each request.
     */
    @get:Rule val proxy = ProxyRule()
    /**
     * Opens screens and closes them after each test.
     */
    @get:Rule val screens = Screens()

    /**
     * Forum 10 is served in three pages, which the paging tests rely on.
     */
    private val forum10 = "https://rutracker.org/forum/viewforum.php?f=10"

    /**
     * Reads the toolbar subtitle, null when none is set, which names the forum shown.
     */
    private fun MainActivity.subtitle() = findViewById<Toolbar>(R.id.toolbar).subtitle?.toString()

    @Test
    fun categoriesThenCategoryThenForumWithGroupsAndBack() {
        // Without a link the main screen opens on the category list.
        val main = screens.main(proxy)
        val root = main.loadedForum()
        assertEquals(listOf("Movies", "Music", "Software"), root.titles())
        root.list.row("Movies").performClick()
        val movies = main.loadedForum()
        assertEquals(listOf("Feature films", "Cartoons"), movies.titles())
        // Feature films has sub-forums, a topic and torrents, so its list carries every group
        // header.
        movies.list.row("Feature films").performClick()
        val films = main.loadedForum()
        assertEquals("Feature films", main.subtitle())
        val titles = listOf("Subforums", "Classic films", "Documentaries", "Topics", "What are you watching?",
                "Torrents", "Long Road Home", "The Quiet Harbour", "Night Train", "Зимний вечер")
        assertEquals(titles, films.titles())

        // A sub-forum opens on the back stack; Back returns to the forum as it was.
        films.list.row("Classic films").performClick()
        val classic = main.loadedForum()
        assertEquals("Classic films", main.subtitle())
        // Each level opened from the list adds one back stack entry; three taps give three
        // entries.
        assertEquals(3, main.supportFragmentManager.backStackEntryCount)
        // Back pops one entry and shows the forum with its rows as they were, groups expanded.
        main.onBackPressed()
        assertEquals(titles, main.loadedForum().titles())
        assertEquals(2, main.supportFragmentManager.backStackEntryCount)
        // The sub-forum fragment is removed, not just hidden behind the forum.
        assertFalse(classic.isAdded)
    }

    @Test
    fun pageButtonsAndPagePicker() {
        val main = screens.main(proxy, link = forum10)
        val forum = main.loadedForum()
        assertEquals("1 / 3", forum.pageLabel())
        // Clicks a page button, waits for the reload, then checks both the page requested from the
        // server and the label, which reads "page / 3".
        fun go(button: Int, page: String) {
            forum.click(button)
            main.loadedForum()
            assertEquals(page, proxy.lastForumQuery()["page"])
            assertEquals("$page / 3", forum.pageLabel())
        }
        go(R.id.toNextPageButton, "2")
        // Page 2 has its own torrents, so the list really changed.
        assertTrue("A Road Too Far" in forum.titles())
        go(R.id.toLastPageButton, "3")
        go(R.id.toPreviousPageButton, "2")
        go(R.id.toFirstPageButton, "1")

        // Tapping the page label opens a number picker bounded by the page count, starting at the
        // current page.
        forum.click(R.id.currentPageLabel)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val picker = dialog.window!!.decorView.find { it is NumberPicker } as NumberPicker
        assertEquals(listOf(1, 3, 1), listOf(picker.minValue, picker.maxValue, picker.value))
        picker.value = 3
        // Setting value from code does not notify NumberPicker's listener, so the test calls the
        // listener itself, as a user's change would.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 1, 3)
        // Confirming the dialog loads the picked page 3.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.loadedForum()
        assertEquals("3", proxy.lastForumQuery()["page"])
        assertEquals("3 / 3", forum.pageLabel())
    }

    @Test
    fun sortOrderAndRefresh() {
        val main = screens.main(proxy, link = forum10)
        // Moves to page 2 first, so the reset to page 1 by the new sort is visible.
        main.loadedForum().click(R.id.toNextPageButton)
        main.loadedForum()

        // A new sort starts again from the first page.
        main.menuAction(R.id.sort_title)
        val sorted = main.loadedForum()
        // "id" is the forum id, dropped so the map holds only sort, order and page; choosing title
        // sort gives sort=1 and order=0 and resets page to 1.
        assertEquals(mapOf("sort" to "1", "order" to "0", "page" to "1"), proxy.lastForumQuery().minus("id"))
        // Index 6 is the first torrent row, after the six header, sub-forum and topic rows.
        assertEquals("Зимний вечер", sorted.titles()[6])
        main.menuAction(R.id.order_ascending)
        main.loadedForum()
        // Changing only the order keeps sort=1 and again requests page 1.
        assertEquals(mapOf("sort" to "1", "order" to "1", "page" to "1"), proxy.lastForumQuery().minus("id"))
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.sort_title).isChecked && menu.findItem(R.id.order_ascending).isChecked)

        // The server gets a new torrent, so the refresh must bring a different list.
        proxy.server.addTorrent(10, "Fresh Arrival")
        main.menuAction(R.id.action_refresh)
        assertEquals(listOf("Torrents", "A Road Too Far", "Fresh Arrival", "Long Road Home", "Night Train"),
                main.loadedForum().titles().takeLast(5))
        // The refresh keeps the ascending order chosen earlier.
        assertEquals("1", proxy.lastForumQuery()["order"])

        // The new order reuses the rows, the untagged torrent's too: each tagged torrent shows its tags.
        main.menuAction(R.id.order_descending)
        // Only torrent rows have a tags view; exactly four of them must show their tags after
        // rebinding in the new order.
        val rows = main.loadedForum().list.rows().filter { it.findViewById<View>(R.id.tags) != null }
        assertTrue(rows.size == 4 && rows.all { it.findViewById<View>(R.id.tags).visibility == View.VISIBLE })
    }

    @Test
    fun forumLinksOpenTheirPageAndCategoryLinksTheirCategory() {
        // The tracker's links count topics, 50 a page: start=50 is the second page, 100 the third.
        val main = screens.main(proxy, link = "$forum10&start=50")
        assertEquals("2 / 3", main.loadedForum().pageLabel())
        assertEquals("2", proxy.lastForumQuery()["page"])
        // The first back stack entry is named after forum id and page, here 10 and 2.
        assertEquals("ForumFragment#10-2", main.supportFragmentManager.getBackStackEntryAt(0).name)

        // Another page of the forum shown opens on its own; Back returns to the page before.
        screens.newIntent(main, Intent(Intent.ACTION_VIEW, Uri.parse("$forum10&start=100")))
        assertEquals("3 / 3", main.loadedForum().pageLabel())
        assertEquals("3", proxy.lastForumQuery()["page"])
        main.onBackPressed()
        assertEquals("2 / 3", main.loadedForum().pageLabel())

        // A category link opens that category's forum list, here Music with two forums.
        screens.newIntent(main, Intent(Intent.ACTION_VIEW, Uri.parse("https://rutracker.org/forum/index.php?c=2")))
        assertEquals(listOf("Rock", "Jazz"), main.loadedForum().titles())
    }

    @Test
    fun longPressOnTorrentOpensItsMagnetLink() {
        val main = screens.main(proxy, link = forum10)
        val row = main.loadedForum().list.row("Long Road Home")
        // Waits until an activity start is recorded, then takes it off the queue, so each call
        // returns the next start.
        fun opened(): Intent {
            waitUntil { shadowOf(main).peekNextStartedActivity() != null }
            return shadowOf(main).nextStartedActivity
        }
        // By default the magnet link is shared through a chooser wrapping an ACTION_SEND with the
        // link as text.
        row.longPressMenu(R.id.action_download_magnet)
        val chooser = opened()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val magnet = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(magnet, magnet.startsWith("magnet:?"))

        // Opened directly when the setting asks for it and an app takes magnet links.
        PreferenceManager.getDefaultSharedPreferences(proxy.app).edit()
                .putBoolean(proxy.app.getString(R.string.pref_direct_open_magnet_key), true).apply()
        // Registers an activity that resolves ACTION_VIEW for the magnet URI, so the app finds a
        // handler.
        shadowOf(proxy.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(magnet)),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "client"; name = "client.Open" } })
        // The same action now opens the magnet link itself as a VIEW intent.
        row.longPressMenu(R.id.action_download_magnet)
        val view = opened()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(magnet, view.dataString)
    }

    @Test
    fun longPressOnTorrentDownloadsItsFile() {
        val main = screens.main(proxy, link = forum10)
        val row = main.loadedForum().list.row("Night Train")
        // The spinner shows while the file downloads and hides once it is written.
        row.longPressMenu(R.id.action_download_torrent)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.loadingView).visibility)
        waitUntil { row.findViewById<View>(R.id.loadingView).visibility != View.VISIBLE }
        // The file is expected in the download folder from the app's settings, under this name.
        val file = File(proxy.app.settings.downloadFolder, "t-1003.torrent")
        assertTrue(file.length() > 0)

        // The snackbar names the folder and offers to share the file, served by the app's provider.
        val decor = main.window.decorView
        // The snackbar text is the downloaded-toast string formatted with the folder path.
        assertTrue(proxy.app.getString(R.string.topic_torrent_downloaded_toast, file.parent) in decor.texts())
        val shareLabel = proxy.app.getString(R.string.topic_action_share_file)
        // The share action is matched by text, ignoring case.
        decor.find { it is TextView && it.text.toString().equals(shareLabel, ignoreCase = true) }!!.performClick()
        // The share chooser wraps an intent whose stream is a content URI.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Querying that URI through the content resolver gives the file's name and length, so the
        // provider serves the downloaded file.
        proxy.app.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals(file.name, it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), it.getLong(it.getColumnIndex(OpenableColumns.SIZE)))
        }
    }
}
