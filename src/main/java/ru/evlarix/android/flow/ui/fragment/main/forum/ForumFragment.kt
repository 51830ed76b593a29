/*
 * Shows one forum level as a paged list: sub-forums, topics and torrents go to a ForumAdapter, and
 * each tap goes either to the host activity or to the presenter. The presenter pushes data back
 * through setModel, clearModel, setSortTypeAndOrder and setBookmarkIcon. These may run before or
 * after the options menu exists, so each one stores its state in fields and updates menu items
 * only if they are already found. onCreateOptionsMenu then applies the stored state again. Every
 * screen gets its own global presenter under a random key kept in its arguments.
 */
package ru.evlarix.android.flow.ui.fragment.main.forum

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.arellomobile.mvp.presenter.ProvidePresenterTag

import java.io.File
import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_content.*

import org.jetbrains.anko.support.v4.withArguments

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.openTopic
import ru.evlarix.android.flow.presentation.presenter.main.forum.ForumPresenter
import ru.evlarix.android.flow.presentation.view.main.forum.ForumView
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.adapter.forum.ForumAdapter
import ru.evlarix.android.flow.ui.fragment.PaginationFragment
import ru.evlarix.android.flow.ui.fragment.openMagnetLink
import ru.evlarix.android.flow.ui.fragment.openTorrentFile
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumSortOrder
import ru.evlarix.flow.models.forum.ForumSortType
import ru.evlarix.flow.models.forum.ForumType

class ForumFragment : PaginationFragment<Forum, ForumView, ForumPresenter>(), ForumView {
    companion object {
        private const val FORUM_ID = "ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment.FORUM_ID"
        private const val FORUM_TYPE = "ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment.FORUM_TYPE"
        private const val FORUM_PAGE = "ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment.FORUM_PAGE"
        private const val FORUM_KEY = "ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment.FORUM_KEY"

        /**
         * Defaults open page 1 of the root list, with id 0 and type ROOT; each call creates a new
         * key, so two calls for the same forum never share a presenter.
         */
        fun createFragment(
            id: Long = 0L,
            type: ForumType = ForumType.ROOT,
            page: Int = 1
        ) = ForumFragment().withArguments(
            FORUM_ID to id,
            FORUM_TYPE to type,
            FORUM_PAGE to page,
            // Each screen keeps its own presenter, even beside another one of the same forum.
            FORUM_KEY to UUID.randomUUID().toString()
        )
    }

    override val layoutRes = R.layout.fragment_content

    /**
     * Global presenter: Moxy finds it again by the tag from providePresenterTag.
     */
    @Inject
    @InjectPresenter(type = PresenterType.GLOBAL)
    override lateinit var presenter: ForumPresenter

    @Inject
    lateinit var settings: Settings
    private lateinit var adapter: ForumAdapter

    private var forum: Forum? = null

    /**
     * Throws if there are no arguments or no stored type; forumId and page throw only when
     * arguments are missing and read 0 when their key is missing.
     */
    private val forumType: ForumType get() = arguments?.get(FORUM_TYPE) as ForumType? ?: throw IllegalStateException("Forum type must be set")
    private val forumId: Long get() = (arguments ?: throw IllegalStateException("Id must be set")).getLong(FORUM_ID)
    private val page: Int get() = (arguments ?: throw IllegalStateException("Page must be set")).getInt(FORUM_PAGE)

    /**
     * Local copies of the presenter's sort state, set by setSortTypeAndOrder and used to check
     * menu items whenever the menu is built.
     */
    private var sortType = ForumSortType.DEFAULT
    private var sortOrder = ForumSortOrder.DEFAULT

    /**
     * Kept so a menu built after setModel or setBookmarkIcon gets the same icon and visibility.
     */
    private var bookmark = false
    private var showMenu = false
    /**
     * Stay null until onCreateOptionsMenu runs, which is why every write to them uses a safe call.
     */
    private var bookmarkMenuItem: MenuItem? = null
    private var sortMenuItem: MenuItem? = null
    private var orderMenuItem: MenuItem? = null
    private var sortTitleMenuItem: MenuItem? = null
    private var sortDateMenuItem: MenuItem? = null
    private var sortMessageMenuItem: MenuItem? = null
    private var orderAscendingMenuItem: MenuItem? = null
    private var orderDescendingMenuItem: MenuItem? = null
    private var refreshMenuItem: MenuItem? = null

    /**
     * Assumes the host is MainActivity; when its animations are off, a zero-length animation makes
     * the fragment transition happen at once.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if ((activity as MainActivity).animationEnabled) {
            super.onCreateAnimation(transit, enter, nextAnim)
        } else {
            object : Animation() {}.apply { duration = 0 }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_forum, menu)
        bookmarkMenuItem = menu.findItem(R.id.action_bookmark)
        sortMenuItem = menu.findItem(R.id.action_sort)
        orderMenuItem = menu.findItem(R.id.action_order)
        sortTitleMenuItem = menu.findItem(R.id.sort_title)
        sortDateMenuItem = menu.findItem(R.id.sort_date)
        sortMessageMenuItem = menu.findItem(R.id.sort_last_message)
        orderAscendingMenuItem = menu.findItem(R.id.order_ascending)
        orderDescendingMenuItem = menu.findItem(R.id.order_descending)
        refreshMenuItem = menu.findItem(R.id.action_refresh)

        // Applies state that may have arrived before the menu existed; before the first setModel,
        // showMenu is false and the bookmark, sort, order and refresh items stay hidden.
        bookmarkMenuItem?.isVisible = showMenu
        sortMenuItem?.isVisible = showMenu
        orderMenuItem?.isVisible = showMenu
        refreshMenuItem?.isVisible = showMenu

        when (sortType) {
            ForumSortType.LAST_MESSAGE -> sortMessageMenuItem?.isChecked = true
            ForumSortType.TITLE -> sortTitleMenuItem?.isChecked = true
            ForumSortType.DATE -> sortDateMenuItem?.isChecked = true
        }

        when (sortOrder) {
            ForumSortOrder.ASCENDING -> orderAscendingMenuItem?.isChecked = true
            ForumSortOrder.DESCENDING -> orderDescendingMenuItem?.isChecked = true
        }

        val icon = if (bookmark) R.drawable.ic_bookmark_on else R.drawable.ic_bookmark_off
        bookmarkMenuItem?.setIcon(icon)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Sort items pass only the changed parameter by name, and the check marks are not updated
     * here; they change only when setSortTypeAndOrder is called. Bookmark taps do nothing until a
     * forum has been loaded.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> presenter.loadForum()
            R.id.action_bookmark -> forum?.let { presenter.changeBookmarkState(it) }
            R.id.sort_title -> presenter.sort(sortType = ForumSortType.TITLE)
            R.id.sort_date -> presenter.sort(sortType = ForumSortType.DATE)
            R.id.sort_last_message -> presenter.sort(sortType = ForumSortType.LAST_MESSAGE)
            R.id.order_ascending -> presenter.sort(sortOrder = ForumSortOrder.ASCENDING)
            R.id.order_descending -> presenter.sort(sortOrder = ForumSortOrder.DESCENDING)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(getString(R.string.main_nav_forum))

        // Hidden at the start; the image is set now so it is ready if the empty state is shown
        // later.
        emptyView.hide()
        emptyImage.setImageResource(R.drawable.ic_empty_bookmarks)

        // Tapping the error view reloads the whole forum.
        errorView.setOnClickListener { presenter.loadForum() }

        // Each lambda ends in Unit so its type matches the adapter's callback parameter, whatever
        // the wrapped call returns.
        val showTopic = { topicId: Long ->
            activity?.openTopic(topicId)
            Unit
        }

        val showForum = { forumId: Long, forumType: ForumType ->
            (activity as MainActivity).openForum(forumId, forumType)
            Unit
        }

        // The adapter passes onComplete, and the presenter is asked to call it when the download
        // finishes.
        val downloadMagnet = { topicId: Long, onComplete: () -> Unit ->
            presenter.downloadMagnet(topicId, onComplete)
            Unit
        }

        val downloadTorrent = { topicId: Long, onComplete: () -> Unit ->
            presenter.downloadTorrent(topicId, onComplete)
            Unit
        }

        adapter = ForumAdapter(showTopic, showForum, downloadMagnet, downloadTorrent)
        val layoutManager = LinearLayoutManager(activity)
        // Loading new content does not change the list's own size.
        contentView.setHasFixedSize(true)
        contentView.layoutManager = layoutManager
        contentView.addItemDecoration(DividerItemDecoration(contentView.context, layoutManager.orientation))
        contentView.adapter = adapter
    }

    /**
     * The menu shows only for a FORUM-type level that has at least one topic or torrent. For
     * example, the ROOT list, or a forum with only sub-forums, hides bookmark, sort, order and
     * refresh.
     */
    override fun setModel(model: Forum) {
        super.setModel(model)
        forum = model
        bookmark = model.bookmark
        // The forum name goes into the activity toolbar's subtitle, next to the title set in
        // onViewCreated.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.subtitle = model.name
        adapter.setForum(model)
        showMenu = model.type == ForumType.FORUM && (model.topics.isNotEmpty() || model.torrents.isNotEmpty())
        bookmarkMenuItem?.isVisible = showMenu
        val icon = if (bookmark) R.drawable.ic_bookmark_on else R.drawable.ic_bookmark_off
        bookmarkMenuItem?.setIcon(icon)
        sortMenuItem?.isVisible = showMenu
        orderMenuItem?.isVisible = showMenu
        refreshMenuItem?.isVisible = showMenu
    }

    override fun clearModel() {
        // Scrolls back to the top before clearing, so the next content is not shown at the old
        // scroll offset.
        contentView.layoutManager?.scrollToPosition(0)
        adapter.clear()
    }

    /**
     * Hands the link on to the shared helper together with the injected Settings.
     */
    override fun openMagnetLink(link: Uri) = openMagnetLink(link, settings)

    override fun openTorrentFile(file: File) = openTorrentFile(file, settings)

    /**
     * Short toast when a magnet or torrent download fails.
     */
    override fun showDownloadingError() {
        Toast.makeText(activity, R.string.torrents_loading_failed, Toast.LENGTH_SHORT).show()
    }

    override fun setSortTypeAndOrder(sortType: ForumSortType, sortOrder: ForumSortOrder) {
        this.sortType = sortType
        this.sortOrder = sortOrder

        // Only the chosen item of each group is checked here; other items are never unchecked in
        // this method.
        when (sortType) {
            ForumSortType.LAST_MESSAGE -> sortMessageMenuItem?.isChecked = true
            ForumSortType.TITLE -> sortTitleMenuItem?.isChecked = true
            ForumSortType.DATE -> sortDateMenuItem?.isChecked = true
        }

        when (sortOrder) {
            ForumSortOrder.ASCENDING -> orderAscendingMenuItem?.isChecked = true
            ForumSortOrder.DESCENDING -> orderDescendingMenuItem?.isChecked = true
        }
    }

    /**
     * Retry from the pagination base reloads the forum.
     */
    override fun retry() = presenter.loadForum()

    override fun setBookmarkIcon(bookmark: Boolean) {
        this.bookmark = bookmark
        // Also updates the cached forum, so the next bookmark tap passes the current state to
        // changeBookmarkState.
        this.forum?.bookmark = bookmark
        val icon = if (this.bookmark) R.drawable.ic_bookmark_on else R.drawable.ic_bookmark_off
        bookmarkMenuItem?.setIcon(icon)
    }

    /**
     * The injected presenter is set up with this screen's forum id, type and page before Moxy
     * stores it under the tag.
     */
    @ProvidePresenter(type = PresenterType.GLOBAL)
    override fun providePresenter() = presenter.withArguments(
        forumId,
        forumType,
        page
    )

    /**
     * The screen's own key, kept in its arguments, so a recreated screen finds its presenter again
     * while two screens of one forum (a link to another page of the shown forum) do not share one.
     */
    @ProvidePresenterTag(type = PresenterType.GLOBAL, presenterClass = ForumPresenter::class)
    fun providePresenterTag() = arguments?.getString(FORUM_KEY) ?: forumId.toString()
}
