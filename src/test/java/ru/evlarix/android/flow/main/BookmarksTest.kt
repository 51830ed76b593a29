/*
 * Runs under a tall-screen configuration with a second rule that opens MainActivity on a forum
 * link. The test bookmarks the forum from the toolbar and then checks the bookmarks list. Torrents
 * added to forum 10 on the ProxyServer appear after pull-to-refresh as a count beside the
 * bookmark.
 */
package ru.evlarix.android.flow.main

import android.support.v7.widget.Toolbar

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.waitUntil

/** Bookmarked forums (premium). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class BookmarksTest {

    @get:Rule val proxy = ProxyRule()
    @get:Rule val screens = Screens()

    @Test
    fun bookmarkedForumCountsNewTorrentsAndOpens() {
        val main = screens.main(proxy, link = "https://rutracker.org/forum/viewforum.php?f=10")
        main.loadedForum()
        main.menuAction(R.id.action_bookmark)
        val icon = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_bookmark).icon
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.ic_bookmark_on, shadowOf(icon).createdFromResId)

        main.select(R.id.nav_bookmarks)
        assertEquals(listOf("Feature films"), main.bookmarks(1).bookmarkList.rowTexts())

        proxy.server.addTorrent(10, "Fresh Arrival")
        proxy.server.addTorrent(10, "Second Arrival")
        val bookmarks = main.bookmarks(1)
        bookmarks.pullToRefresh()
        // The two added torrents give the row the suffix "+2".
        waitUntil { bookmarks.bookmarkList.rowTexts() == listOf("Feature films | +2") }

        // A tap opens the forum, whose shown torrents then count as seen.
        bookmarks.bookmarkList.row("Feature films").performClick()
        val forum = main.loadedForum()
        assertEquals("Second Arrival", forum.list.rows()[6].texts().first())
        main.onBackPressed()
        // Back returns to the bookmarks, and the row no longer shows a count.
        assertEquals(listOf("Feature films"), main.bookmarks(1).bookmarkList.rowTexts())
    }
}
