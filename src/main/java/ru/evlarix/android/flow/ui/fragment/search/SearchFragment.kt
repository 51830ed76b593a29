/*
 * Shows the results of one search, whose query, category and first page are read from the
 * arguments. providePresenter hands those arguments to the injected SearchPresenter, which
 * delivers pages through setModel to the adapter. The adapter sorts them by the chosen
 * SearchResultSortType, and scrolling to the last row asks for the next page. The sort type lives
 * in the fragment and survives recreation through the saved state; the options menu switches it
 * and checks the current field. Every state method hides emptyView except showEmpty, which shows
 * only it.
 */
package ru.evlarix.android.flow.ui.fragment.search

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_search.*

import org.jetbrains.anko.support.v4.withArguments

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.model.search.SearchResultSortType
import ru.evlarix.android.flow.openTopic
import ru.evlarix.android.flow.presentation.presenter.search.SearchPresenter
import ru.evlarix.android.flow.presentation.view.search.SearchResultView
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.ui.fragment.openMagnetLink
import ru.evlarix.android.flow.ui.fragment.openTorrentFile
import ru.evlarix.android.flow.ui.activity.search.SearchActivity
import ru.evlarix.android.flow.ui.adapter.search.SearchResultAdapter
import ru.evlarix.android.flow.ui.fragment.LceFragment
import ru.evlarix.flow.models.search.SearchResultPage

/**
 * Results of one search: pages are appended as the list reaches its end, sorted locally, and a
 * result's category starts a new search within that forum.
 */
class SearchFragment : LceFragment<SearchResultPage, SearchResultView, SearchPresenter>(), SearchResultView {
    /**
     * The keys carry the class name as a prefix so they do not collide with other entries in a
     * bundle.
     */
    companion object {
        private const val QUERY = "ru.evlarix.android.flow.ui.fragment.search.SearchFragment.QUERY"
        private const val CATEGORY = "ru.evlarix.android.flow.ui.fragment.search.SearchFragment.CATEGORY"
        private const val PAGE = "ru.evlarix.android.flow.ui.fragment.search.SearchFragment.PAGE"
        /**
         * Used only for the saved instance state, not for the arguments.
         */
        private const val SORT_TYPE = "ru.evlarix.android.flow.ui.fragment.search.SearchFragment.SORT_TYPE"

        /**
         * category is a forum id, or empty for all forums; page starts at 1.
         */
        fun createFragment(query: String, category: String, page: Int) = SearchFragment().withArguments(
            QUERY to query,
            CATEGORY to category,
            PAGE to page
        )
    }

    override val layoutRes = R.layout.fragment_search

    /**
     * Injected first and handed to Moxy through providePresenter; LOCAL, so each search has its
     * own presenter.
     */
    @Inject
    @InjectPresenter
    override lateinit var presenter: SearchPresenter

    @Inject
    lateinit var settings: Settings

    private lateinit var adapter: SearchResultAdapter

    /**
     * Held in the fragment rather than the presenter, so it is written in onSaveInstanceState and
     * read back in onCreate.
     */
    private var sortType = SearchResultSortType.DEFAULT

    private val query: String get() = arguments?.getString(QUERY) ?: ""
    private val category: String get() = arguments?.getString(CATEGORY) ?: ""
    /**
     * The fallbacks apply only when arguments is null; a bundle without PAGE yields 0 from getInt,
     * not 1.
     */
    private val page: Int get() = arguments?.getInt(PAGE) ?: 1

    /**
     * Moxy calls this only when it creates the presenter, so the arguments are passed to it once.
     */
    @ProvidePresenter
    override fun providePresenter(): SearchPresenter = presenter.withArguments(query, category, page)

    /**
     * A saved sort type replaces DEFAULT; on a first start savedInstanceState is null and DEFAULT
     * stays.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState?.getSerializable(SORT_TYPE) as SearchResultSortType?)?.let { sortType = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SORT_TYPE, sortType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        // Checks the current sort field again each time the menu is rebuilt, including after
        // recreation.
        checkSortItem(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Size, date, seeds and leeches start descending, title and category ascending; sort
        // reverses the direction when that field is already chosen.
        when (item.itemId) {
            R.id.sort_title -> sort(SearchResultSortType.TITLE_UP)
            R.id.sort_category -> sort(SearchResultSortType.CATEGORY_UP)
            R.id.sort_size -> sort(SearchResultSortType.SIZE_DOWN)
            R.id.sort_date -> sort(SearchResultSortType.DATE_DOWN)
            R.id.sort_seeds -> sort(SearchResultSortType.SEEDS_DOWN)
            R.id.sort_leeches -> sort(SearchResultSortType.LEECHES_DOWN)
            else -> return super.onOptionsItemSelected(item)
        }
        item.isChecked = true
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView.hide()

        // Each lambda ends with Unit so its type matches the adapter's function types, whatever
        // the called method returns.
        val showTopic = { topicId: Long ->
            activity?.openTopic(topicId)
            Unit
        }
        val downloadMagnet = { topicId: Long, onComplete: () -> Unit ->
            presenter.downloadMagnet(topicId, onComplete)
            Unit
        }
        val downloadTorrent = { topicId: Long, onComplete: () -> Unit ->
            presenter.downloadTorrent(topicId, onComplete)
            Unit
        }

        // A new view gets a new adapter; the view state hands it every loaded page again.
        adapter = SearchResultAdapter(showTopic, downloadMagnet, downloadTorrent)
        adapter.sort(sortType)
        val layoutManager = LinearLayoutManager(activity)
        contentView.layoutManager = layoutManager
        contentView.addItemDecoration(DividerItemDecoration(contentView.context, layoutManager.orientation))
        contentView.adapter = adapter

        // The next page is asked for once the last row is on screen; the presenter ignores the
        // request while one is running or when no page is left.
        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The itemCount check keeps an empty list from requesting a page. For example,
                // with 20 rows, position 19 becoming visible calls loadNextPage, and each further
                // scroll event there calls it again.
                if (adapter.itemCount > 0 &&
                        layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    presenter.loadNextPage()
                }
            }
        })

        // Tapping a row's category searches again within that forum.
        contentView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(child: View) {
                // The listener is set again on every attach because rows are reused for other
                // results. The holder is looked up at click time, so it gives the row's current
                // torrent.
                child.findViewById<TextView>(R.id.category)?.setOnClickListener {
                    // The casts require SearchResultAdapter rows and a SearchActivity host;
                    // otherwise a ClassCastException is thrown.
                    val holder = contentView.getChildViewHolder(child) as SearchResultAdapter.TorrentViewHolder
                    (activity as SearchActivity).filter(holder.torrent.categoryId)
                }
            }

            override fun onChildViewDetachedFromWindow(child: View) {}
        })
    }

    override fun setModel(model: SearchResultPage) {
        adapter.setData(model)
    }

    override fun showContent() {
        super.showContent()
        emptyView.hide()
    }

    /**
     * Unlike the other state methods, this one skips the base class and sets all four views
     * itself.
     */
    override fun showEmpty() {
        loadingView.hide()
        contentView.hide()
        errorView.hide()
        emptyView.show()
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        emptyView.hide()
    }

    override fun showLoading() {
        super.showLoading()
        emptyView.hide()
    }

    override fun retry() = presenter.retry()

    /**
     * Choosing the field already in use reverses its direction.
     */
    private fun sort(type: SearchResultSortType) {
        // field compares the part of the name before the underscore. With SIZE_DOWN active,
        // choosing size again gives SIZE_DOWN.getReversed(), while choosing date simply switches
        // to DATE_DOWN.
        sortType = if (field(type) == field(sortType)) sortType.getReversed() else type
        adapter.sort(sortType)
        // Returns to the top so the first rows of the new order are visible.
        contentView.scrollToPosition(0)
    }

    private fun field(type: SearchResultSortType) = type.name.substringBefore('_')

    private fun checkSortItem(menu: Menu) {
        // A name without an underscore, such as DEFAULT, is returned whole by substringBefore, so
        // the else branch checks the date item for it as well as for DATE.
        val id = when (field(sortType)) {
            "TITLE" -> R.id.sort_title
            "CATEGORY" -> R.id.sort_category
            "SIZE" -> R.id.sort_size
            "SEEDS" -> R.id.sort_seeds
            "LEECHES" -> R.id.sort_leeches
            else -> R.id.sort_date
        }
        menu.findItem(id)?.isChecked = true
    }

    override fun openMagnetLink(link: Uri) = openMagnetLink(link, settings)

    override fun openTorrentFile(file: File) = openTorrentFile(file, settings)

    override fun showDownloadingError() {
        Toast.makeText(activity, R.string.torrents_loading_failed, Toast.LENGTH_SHORT).show()
    }
}
