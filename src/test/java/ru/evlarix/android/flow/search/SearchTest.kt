/*
 * Tests the search screen and the search sort types. Each test logs in first, opens SearchActivity
 * with an ACTION_SEARCH intent carrying the query or with a VIEW intent for a search link, and
 * waits until the SearchFragment's list is visible and non-empty. Rows are read by binding every
 * adapter position into a fresh view holder, so rows off screen are included; scrolling and taps
 * need real child views, made by laying out the decor view at 480 by 800. The proxy rule's
 * recorded requests show which query, forums and page each search sent.
 */
package ru.evlarix.android.flow.search

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView

import java.text.DateFormat
import java.util.Date
import kotlin.math.pow

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.xmlpull.v1.XmlPullParser

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.search.RecentSearchProvider
import ru.evlarix.android.flow.model.search.SearchResultSortType
import ru.evlarix.android.flow.ui.activity.search.SearchActivity
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity
import ru.evlarix.android.flow.ui.fragment.search.SearchFragment
import ru.evlarix.android.flow.waitUntil
import ru.evlarix.flow.models.search.SearchResultTorrent

/** Search: the search box's ACTION_SEARCH intent and a search link, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * Taken when the test instance is built; the first result's date is expected as this moment
     * less 8,640,000 ms, formatted to the day only.
     */
    private val startedAt = System.currentTimeMillis()

    @get:Rule val proxy = ProxyRule()

    /**
     * Every test needs a logged-in user before a search is sent.
     */
    @Before fun logIn() = proxy.logIn()

    @Test
    fun queryListsItsMatchesNewestFirst() {
        // Results for "road" come newest first.
        val activity = search("road")
        val rows = rowsWhenLoaded(activity)

        assertEquals(listOf("Long Road Home", "Iron Road - Greatest Hits", "A Road Too Far", "The General's Road"),
                rows.map { it.text(R.id.title) })
        val first = rows.first()
        assertEquals("Feature films", first.text(R.id.category))
        // Size is shown rounded to one decimal with a unit.
        assertEquals("2.1 GB", first.text(R.id.size))
        assertEquals(DateFormat.getDateInstance().format(Date(startedAt - 8_640_000)), first.text(R.id.date))
        assertEquals("153", first.text(R.id.seeds))
        assertEquals("12", first.text(R.id.leeches))
        // The action bar subtitle repeats the query.
        assertEquals("road", activity.supportActionBar?.subtitle)
    }

    @Test
    fun queryWithNoMatchShowsTheEmptyState() {
        // A query with no match shows the empty view and hides the list.
        val view = search("zzzz").fragment().view!!
        waitUntil { view.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.contentView).visibility)
    }

    @Test
    fun searchLinkTakesQueryForumAndPage() {
        // 50 results a page on the tracker: start=50 is page 2 (forum 10 and its subforums hold 8).
        val link = Uri.parse("https://rutracker.org/forum/tracker.php?nm=rip&f=10&start=50")
        // The link's start=50 is turned into page=2 of the request.
        val activity = Robolectric.buildActivity(SearchActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()

        // The 8 results are served 5 a page here, as the scrolling test's 5 then 10 shows, so page
        // 2 holds the last 3.
        assertEquals(3, rowsWhenLoaded(activity).size)
        // The request path carries the query, the forum from f and page 2.
        assertTrue(proxy.server.requests.any { it.path!!.startsWith("/search?query=rip&forums=10&") && it.path!!.endsWith("&page=2") })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val activity = search("rip")
        // The first page holds 5 of the 10 matches.
        assertEquals(5, rowsWhenLoaded(activity).size)

        // Showing the last row makes the list ask for the next page, which is appended after the
        // first five.
        scrollToEnd(activity)
        waitUntil { activity.list().adapter!!.itemCount == 10 }
        assertEquals(listOf("Long Road Home", "Deep Ocean", "The Quiet Harbour", "A Road Too Far", "The General's Road",
                "Paper Kites", "Little Fox", "City of Lights", "Moon Cats", "The Last Lighthouse"),
                activity.rows().map { it.text(R.id.title) })
        // The last page is shown: the end of the list asks for no more.
        scrollToEnd(activity)
        // After the last page no more requests are sent: one for each of the two pages.
        assertEquals(2, proxy.server.requests.count { it.path!!.startsWith("/search") })
    }

    @Test
    fun sortBySizeThenAgainReversesAndLaterPagesKeepTheOrder() {
        val activity = search("rip")
        rowsWhenLoaded(activity)

        // Checked without waiting, so the loaded rows are reordered at once, largest size first.
        shadowOf(activity).clickMenuItem(R.id.sort_size)
        assertEquals("Deep Ocean", activity.rows().first().text(R.id.title))
        // The next page lands within the chosen order.
        scrollToEnd(activity)
        // The second page is merged into the chosen order rather than appended after it.
        waitUntil { activity.list().adapter!!.itemCount == 10 }
        // Closed and consumed topics show no size.
        val sizes = activity.rows().map { it.text(R.id.size) }.filter { it.isNotEmpty() }.map { bytes(it) }
        // Holds only if all ten loaded rows, both pages, are in descending size.
        assertEquals(sizes.sortedDescending(), sizes)

        // Choosing the same sort again reverses it to ascending.
        shadowOf(activity).clickMenuItem(R.id.sort_size)
        val reversed = activity.rows()
        assertEquals(sizes.sorted(), reversed.map { it.text(R.id.size) }.filter { it.isNotEmpty() }.map { bytes(it) })
        assertEquals("Little Fox", reversed.first().text(R.id.title))
    }

    @Test
    fun filterByCategoryNarrowsAndBackReturns() {
        val activity = search("rip")
        val before = rowsWhenLoaded(activity).map { it.text(R.id.title) }

        // Lays out the list so it has child views whose category label can be tapped.
        layOut(activity)
        val list = activity.list()
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.category) }
                .first { it.text == "Documentaries" }.performClick()
        // The filter sends a new search for forum 12 only, which matches a single torrent.
        val filtered = rowsWhenLoaded(activity)
        assertEquals(listOf("Deep Ocean"), filtered.map { it.text(R.id.title) })
        assertEquals("Documentaries", filtered.single().text(R.id.category))
        assertTrue(proxy.server.requests.last().path!!.startsWith("/search?query=rip&forums=12&"))

        // Back pops the filtered results and shows the earlier list unchanged.
        activity.onBackPressed()
        assertEquals(before, rowsWhenLoaded(activity).map { it.text(R.id.title) })
    }

    @Test
    fun theQueryIsAmongTheSearchBoxSuggestions() {
        // Running a search records the query among recent searches.
        search("harbour")

        // Robolectric's SearchManager answers getSearchableInfo with null whatever the manifest
        // says, so the search box's configuration is read the way the system reads it: from the
        // activity's android.app.searchable meta-data.
        val component = ComponentName(proxy.app, SearchActivity::class.java)
        val info = proxy.app.packageManager.getActivityInfo(component, PackageManager.GET_META_DATA)
        val parser = proxy.app.resources.getXml(info.metaData.getInt("android.app.searchable"))
        val searchable: SearchableInfo = ReflectionHelpers.callStaticMethod(SearchableInfo::class.java, "getActivityMetaData",
                ClassParameter.from(Context::class.java, proxy.app),
                ClassParameter.from(XmlPullParser::class.java, parser),
                ClassParameter.from(ComponentName::class.java, component))
        // The box takes its suggestions from the recent-search provider's authority.
        assertEquals(RecentSearchProvider.AUTHORITY, searchable.suggestAuthority)

        // The query the search box makes for its suggestion list while "harb" is typed.
        val searchManager = proxy.app.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Calls SearchManager's hidden getSuggestions with the prefix "harb" and reads each row's
        // query column until the cursor ends.
        fun suggestions(): List<String> = ReflectionHelpers.callInstanceMethod<Cursor>(searchManager, "getSuggestions",
                ClassParameter.from(SearchableInfo::class.java, searchable),
                ClassParameter.from(String::class.java, "harb")).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)) else null }.toList()
        }
        // Waits, since recording the query may finish after the search itself.
        waitUntil { suggestions() == listOf("harbour") }
    }

    @Test
    fun tapOnAResultOpensItsTopic() {
        val activity = search("rip")
        rowsWhenLoaded(activity)
        layOut(activity)
        // The second row on screen, which the sort puts at position 1.
        val row = activity.list().getChildAt(1)

        // Tapping the torrent area starts the topic activity.
        row.findViewById<View>(R.id.torrentView).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TopicActivity::class.java.name, intent.component?.className)
        // Opens the topic with that intent; its title loads to match the row's.
        val topic = Robolectric.buildActivity(TopicActivity::class.java, intent).setup().get()
        waitUntil { topic.findViewById<TextView>(R.id.torrentTitle)?.text == "Deep Ocean" }
        assertEquals("Deep Ocean", row.text(R.id.title))
    }

    @Test
    fun eachSortTypeReversesToItsFieldInTheOppositeOrder() {
        // Title and category order ignores case: "alpha" before "Beta", "Cartoons" before "documentaries".
        val a = SearchResultTorrent(1, "alpha", category = "Cartoons", sizeBytes = 1, dateSeconds = 1, seeds = 1, leeches = 1)
        val b = SearchResultTorrent(2, "Beta", category = "documentaries", sizeBytes = 2, dateSeconds = 2, seeds = 2, leeches = 2)
        // For every sort type: its reverse sorts the same field, reversing twice gives the type
        // back, and _UP puts a before b. For NAME_UP, say, [b, a] sorts to [a, b], and its reverse
        // sorts [a, b] to [b, a].
        for (type in SearchResultSortType.values()) {
            val reversed = type.getReversed()
            assertEquals(type.name.substringBefore('_'), reversed.name.substringBefore('_'))
            assertEquals(type, reversed.getReversed())
            val expected = if (type.name.endsWith("_UP")) listOf(a, b) else listOf(b, a)
            assertEquals(type.name, expected, listOf(b, a).sortedWith(type.sortComparator))
            assertEquals(type.name, expected.reversed(), listOf(a, b).sortedWith(reversed.sortComparator))
        }
    }

    // ---- helpers ----

    private fun search(query: String): SearchActivity =
            Robolectric.buildActivity(SearchActivity::class.java, Intent(proxy.app, SearchActivity::class.java)
                    .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)).setup().get()

    private fun SearchActivity.fragment() =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SearchFragment

    private fun SearchActivity.list(): RecyclerView = fragment().view!!.findViewById(R.id.contentView)

    /** Every row as the list binds it, top to bottom. */
    private fun SearchActivity.rows(): List<View> {
        // Binds each position into a new holder made with view type 0, without layout, so every
        // row is returned, even those not on screen.
        val list = list()
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /** The rows once a search screen (not the token screen over it) shows results. */
    private fun rowsWhenLoaded(activity: SearchActivity): List<View> {
        // The cast is a safe one because another fragment may be shown over the search screen
        // while results load.
        waitUntil {
            val list = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? SearchFragment)
                    ?.view?.findViewById<RecyclerView>(R.id.contentView)
            // Loaded means the list is visible and its adapter has at least one item.
            list != null && list.visibility == View.VISIBLE && list.adapter!!.itemCount > 0
        }
        return activity.rows()
    }

    private fun layOut(activity: SearchActivity) {
        val decor = activity.window.decorView
        // Measures exactly 480 by 800 and lays out the decor, since this class asks for no screen
        // size and the list needs real bounds to create child views.
        decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        decor.layout(0, 0, 480, 800)
    }

    private fun scrollToEnd(activity: SearchActivity) {
        layOut(activity)
        // Scrolls to the last item and lays out again, so the list sees its end reached and can
        // ask for the next page.
        activity.list().scrollToPosition(activity.list().adapter!!.itemCount - 1)
        layOut(activity)
    }

    /**
     * Text of a row's TextView with that id, as a plain string.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** "1.5 GB" -> bytes, as the row shows it. */
    private fun bytes(size: String) =
            size.substringBefore(' ').toDouble() * 1024.0.pow("BKMGTPE".indexOf(size.substringAfter(' ')[0]))
}
