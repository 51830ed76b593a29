/*
 * Checks the rules behind the forum and bookmark screens: group headers in a forum list collapse
 * and expand, page buttons at either end send no request, failed magnet and torrent downloads show
 * a toast, and bookmarks show counts and follow database changes. Each test opens the main screen
 * through the Screens rule, waits for loaded content with loadedForum, bookmarks or waitUntil, and
 * then compares row texts. The proxy rule's server records every request, so the forum request
 * count shows whether a tap reached the network, and setting its down flag makes later requests
 * fail.
 */
package ru.evlarix.android.flow.main

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.View

import com.google.firebase.database.FirebaseDatabase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.storage.ForumBookmark
import ru.evlarix.android.flow.waitUntil

/** The rules under the forum and bookmark screens: groups in the forum list, page bounds, downloads failing, bookmark counts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_SCREEN)
class ForumRulesTest {

    /**
     * Logs in, sets premium and answers the app's requests; its recorded requests are what
     * forumRequests and lastForumQuery read.
     */
    @get:Rule val proxy = ProxyRule()
    /**
     * Opens activities for the test and tears them down afterwards, resetting the process-wide
     * presenter store both before and after.
     */
    @get:Rule val screens = Screens()

    /**
     * Builds a forum page link from a query string, for example "f=10" or "f=10&start=5000".
     */
    private fun link(query: String) = "https://rutracker.org/forum/viewforum.php?$query"

    @Test
    fun severalGroupsGetHeadersThatCollapseAndOneGroupNone() {
        // Forum 10 opens with every group expanded, as the first assertion after one tap shows.
        val main = screens.main(proxy, link = link("f=10"))
        val forum = main.loadedForum()
        val torrents = listOf("Long Road Home", "The Quiet Harbour", "Night Train", "Зимний вечер")

        // A header tap toggles only its own group: collapsing Topics hides its single topic and
        // leaves Subforums open.
        forum.list.row("Topics").performClick()
        assertEquals(listOf("Subforums", "Classic films", "Documentaries", "Topics", "Torrents") + torrents, forum.titles())
        forum.list.row("Subforums").performClick()
        assertEquals(listOf("Subforums", "Topics", "Torrents") + torrents, forum.titles())
        // With Subforums still collapsed, expanding Topics brings its topic back under its own
        // header, so groups toggle independently.
        forum.list.row("Topics").performClick()
        assertEquals(listOf("Subforums", "Topics", "What are you watching?", "Torrents") + torrents, forum.titles())

        // Expanding Subforums last restores the full list in its fixed order, whatever order the
        // groups were toggled in.
        forum.list.row("Subforums").performClick()
        assertEquals(listOf("Subforums", "Classic films", "Documentaries", "Topics", "What are you watching?", "Torrents") + torrents, forum.titles())

        // Torrents alone: no header, and no page bar for a single page.
        forum.list.row("Classic films").performClick()
        // Classic films holds only torrents, so the list starts directly with torrent titles.
        val classic = main.loadedForum()
        assertEquals(listOf("The General's Road", "City of Lights"), classic.titles())
        // The pagination bar is GONE, not just empty, when the forum has a single page.
        assertEquals(View.GONE, classic.view!!.findViewById<View>(R.id.pagination).visibility)
    }

    @Test
    fun pagesStayWithinTheForumsPages() {
        // A link past the end opens the last page the proxy has.
        val main = screens.main(proxy, link = link("f=10&start=5000"))
        val forum = main.loadedForum()
        assertEquals("3 / 3", forum.pageLabel())

        // Count taken on the last page; next and last must add nothing to it.
        val requests = proxy.forumRequests()
        forum.click(R.id.toNextPageButton)
        forum.click(R.id.toLastPageButton)
        // Runs posted work, so a request, if one had been sent, would be recorded before the
        // comparison.
        settle()
        assertEquals(requests, proxy.forumRequests())

        // Going to page 1 is a real load, and the request carries page=1.
        forum.click(R.id.toFirstPageButton)
        main.loadedForum()
        assertEquals("1", proxy.lastForumQuery()["page"])
        // On page 1 both previous and first are no-ops, so the total rises by exactly one: the
        // toFirstPage request above.
        forum.click(R.id.toPreviousPageButton)
        forum.click(R.id.toFirstPageButton)
        settle()
        assertEquals(requests + 1, proxy.forumRequests())
    }

    @Test
    fun failedDownloadsAreReported() {
        val main = screens.main(proxy, link = link("f=10"))
        // Row for one torrent; its loadingView is the spinner shown while a download runs.
        val row = main.loadedForum().list.row("Night Train")
        val progress = row.findViewById<View>(R.id.loadingView)
        // From here every request to the proxy fails, so both download actions below must report a
        // failure.
        proxy.server.down = true

        for (action in listOf(R.id.action_download_magnet, R.id.action_download_torrent)) {
            // Cleared before each action so the wait below sees only this action's toast.
            ShadowToast.reset()
            row.longPressMenu(action)
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(proxy.app.getString(R.string.torrents_loading_failed), ShadowToast.getTextOfLatestToast())
            // The spinner is hidden again after the failure.
            assertEquals(View.GONE, progress.visibility)
        }
        // Neither action started an activity: no share chooser and no magnet view.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun bookmarksCountUnseenTorrentsMostNewFirst() {
        // Bookmarks are keyed by forum id under the user's path and are written before the screen
        // opens.
        val stored = FirebaseDatabase.getInstance().reference.child("users/alice/bookmarks")
        stored.child("11").setValue(ForumBookmark(11, "Classic films"))
        stored.child("12").setValue(ForumBookmark(12, "Documentaries", listOf(1015L, 1016L)))
        stored.child("13").setValue(ForumBookmark(13, "Cartoons", listOf(1017L)))
        val main = screens.main(proxy)
        main.select(R.id.nav_bookmarks)
        // Waits until all three stored bookmarks are listed.
        val bookmarks = main.bookmarks(3)

        // rowTexts joins a row's visible texts with " | ", so "Classic films | +2" is a title
        // followed by its count; after the refresh rows are ordered by count, largest first, and a
        // bookmark with no count comes last.
        bookmarks.pullToRefresh()
        waitUntil { bookmarks.bookmarkList.rowTexts() == listOf("Classic films | +2", "Cartoons | +1", "Documentaries") }

        // A failed refresh keeps the list and says so.
        proxy.server.down = true
        // With the server down the refresh fails.
        bookmarks.pullToRefresh()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(proxy.app.getString(R.string.error_refresh_failed), ShadowToast.getTextOfLatestToast())
        // The spinner stops even though the refresh failed.
        assertFalse(bookmarks.view!!.findViewById<SwipeRefreshLayout>(R.id.contentView).isRefreshing)
        assertEquals(listOf("Classic films | +2", "Cartoons | +1", "Documentaries"), bookmarks.bookmarkList.rowTexts())

        // Removed elsewhere, it leaves the list shown.
        stored.child("12").removeValue()
        // Removing the entry from the database is enough to drop its row; no refresh is asked for.
        waitUntil { bookmarks.bookmarkList.rowTexts() == listOf("Classic films | +2", "Cartoons | +1") }
    }

    @Test
    fun aBookmarkedForumShowsSoAndTheToggleRemovesIt() {
        val stored = FirebaseDatabase.getInstance().reference.child("users/alice/bookmarks")
        // Forum 11 is bookmarked before its screen opens, so the toolbar icon must start in the on
        // state.
        stored.child("11").setValue(ForumBookmark(11, "Classic films", listOf(1013L)))
        val main = screens.main(proxy, link = link("f=11"))
        main.loadedForum()
        val item = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_bookmark)
        // The shadow of the icon drawable records the resource it was created from.
        assertEquals(R.drawable.ic_bookmark_on, shadowOf(item.icon).createdFromResId)

        // Toggling removes the only bookmark and the icon switches to the off drawable.
        main.menuAction(R.id.action_bookmark)
        assertEquals(R.drawable.ic_bookmark_off, shadowOf(item.icon).createdFromResId)
        main.select(R.id.nav_bookmarks)
        // With no bookmarks left, the bookmarks screen shows its empty view.
        waitUntil { main.shown?.view?.findViewById<View>(R.id.emptyView)?.visibility == View.VISIBLE }
    }
}
