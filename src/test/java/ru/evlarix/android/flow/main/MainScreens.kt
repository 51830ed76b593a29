package ru.evlarix.android.flow.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.arellomobile.mvp.MvpFacade
import com.arellomobile.mvp.PresenterStore
import com.arellomobile.mvp.PresentersCounter

import java.time.Duration

import org.junit.rules.ExternalResource

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.fragment.main.forum.BookmarksFragment
import ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment
import ru.evlarix.android.flow.waitUntil

/**
 * Opens screens and closes them after the test, so that no presenter, kept by Moxy's process-wide
 * store, nor database listener outlives its test; the database stand-in starts empty.
 */
class Screens : ExternalResource() {

    private val controllers = mutableListOf<ActivityController<*>>()

    override fun before() = reset()

    override fun after() {
        controllers.asReversed().forEach { runCatching { it.get().finish(); it.pause().stop().destroy() } }
        reset()
    }

    private fun reset() {
        MvpFacade.getInstance().presenterStore = PresenterStore()
        MvpFacade.getInstance().presentersCounter = PresentersCounter()
        settle()
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** Delivers a new intent to the open activity, as the system does for a singleTop one. */
    fun newIntent(activity: Activity, intent: Intent) {
        controllers.first { it.get() === activity }.newIntent(intent)
    }

    /** Logs alice in, as a premium user unless told not to, and opens the main screen (at a link if given). */
    fun main(proxy: ProxyRule, paid: Boolean = true, link: String? = null): MainActivity {
        proxy.logIn()
        if (paid) {
            proxy.setPaid(true)
            proxy.app.billingService.checkPurchases()
        }
        val intent = Intent(proxy.app, MainActivity::class.java)
        link?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        return open(MainActivity::class.java, intent)
    }
}

val MainActivity.shown: Fragment? get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

/** A screen on which every list row of the data set fits. */
const val TALL_SCREEN = "w400dp-h3000dp"

/** Runs posted work, layout frames included. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/**
 * The rows the list shows, once layout and item animations have run (the test classes ask for a
 * screen tall enough to show every row).
 */
fun RecyclerView.rows(): List<View> {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return (0 until childCount).map { getChildAt(it) }
}

fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun RecyclerView.rowTexts(): List<String> = rows().map { it.texts().joinToString(" | ") }

fun RecyclerView.row(text: String): View = rows().first { it.texts().contains(text) }

/** The forum screen on top once its list has content. */
fun MainActivity.loadedForum(): ForumFragment {
    waitUntil {
        val fragment = shown as? ForumFragment
        fragment?.view?.findViewById<View>(R.id.contentView)?.visibility == View.VISIBLE
    }
    return shown as ForumFragment
}

val ForumFragment.list: RecyclerView get() = view!!.findViewById(R.id.contentView)

/** The first text of each row: a header, forum, topic or torrent title. */
fun ForumFragment.titles(): List<String> = list.rows().map { it.texts().first() }

fun ForumFragment.pageLabel(): String = view!!.findViewById<TextView>(R.id.currentPageLabel).text.toString()

fun ForumFragment.click(id: Int) = view!!.findViewById<View>(id).performClick()

/** The first view in this tree, depth first, that matches. */
fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

/** Long-presses the row and picks the item of the menu that opens. */
fun View.longPressMenu(itemId: Int) {
    performLongClick()
    settle()
    val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.find { it is ListView } as ListView
    val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == itemId }
    list.performItemClick(null, position, list.adapter.getItemId(position))
}

/** The query parameters of the last forum page asked for. */
fun ProxyRule.lastForumQuery(): Map<String, String?> {
    val url = server.requests.last { it.requestUrl.encodedPath() == "/forum" }.requestUrl
    return url.queryParameterNames().associateWith { url.queryParameter(it) }
}

fun ProxyRule.forumRequests() = server.requests.count { it.requestUrl.encodedPath() == "/forum" }

fun MainActivity.select(item: Int) = findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(item, 0)

fun MainActivity.menuAction(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

/** The bookmarks screen, once its list shows [count] rows. */
fun MainActivity.bookmarks(count: Int): BookmarksFragment {
    waitUntil { (shown as? BookmarksFragment)?.bookmarkList?.rows()?.size == count }
    return shown as BookmarksFragment
}

val BookmarksFragment.bookmarkList: RecyclerView get() = view!!.findViewById(R.id.recyclerView)

/** A pull on the list, as the swipe gesture ends it. */
fun BookmarksFragment.pullToRefresh() {
    val layout = view!!.findViewById<SwipeRefreshLayout>(R.id.contentView)
    layout.isRefreshing = true
    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(layout, "mListener").onRefresh()
}
