package ru.evlarix.android.flow.presentation.presenter.search

import com.arellomobile.mvp.InjectViewState
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.presentation.presenter.downloadMagnet
import ru.evlarix.android.flow.presentation.presenter.downloadTorrent
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.search.SearchResultView
import ru.evlarix.flow.models.search.SearchPeriod
import ru.evlarix.flow.models.search.SearchSortOrder
import ru.evlarix.flow.models.search.SearchSortType

/**
 * Loads search results page by page; each loaded page is handed to the view, which appends it.
 * Sorting is done locally by the view, so the server is always asked with the default sort, order
 * and period.
 */
@InjectViewState
class SearchPresenter
@Inject constructor(
    private val service: RuTrackerProxyService
) : RxPresenter<SearchResultView>() {

    private var query = ""
    private var category = ""
    private var page = 1
    private var totalPages = 1
    private var loadedPages = 0
    private var loading = false

    // Downloads run beside the page load, so they are kept apart from `disposable`.
    private val downloads = CompositeDisposable()

    fun withArguments(query: String, category: String, page: Int): SearchPresenter {
        this.query = query
        this.category = category
        this.page = page
        return this
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        search(query, category, page)
    }

    override fun onDestroy() {
        downloads.dispose()
        super.onDestroy()
    }

    /**
     * Requests one page of results for the query within the category (a forum id, or empty for all
     * forums). Before the first page arrives the loading state is shown; later pages are appended
     * to what is shown. A failure (a 401 included) goes to the view's error state.
     */
    fun search(query: String, category: String, page: Int) {
        this.query = query
        this.category = category
        this.page = page
        loading = true
        if (loadedPages == 0) viewState.showLoading()
        disposable = service.search(query, category, "", SearchSortType.DEFAULT,
                SearchSortOrder.DEFAULT, SearchPeriod.DEFAULT, this.page)
            .subscribe({
                loading = false
                // The server may answer a page out of range with the nearest one.
                this.page = it.currentPage
                totalPages = it.totalPages
                if (loadedPages == 0 && it.torrents.isEmpty()) {
                    viewState.showEmpty()
                } else {
                    loadedPages++
                    viewState.setModel(it)
                    viewState.showContent()
                }
            }, {
                loading = false
                viewState.showError(it)
            })
    }

    /**
     * Asks for the page after the last one loaded, unless a request is running or the last page
     * is already shown.
     */
    fun loadNextPage() {
        if (!loading && loadedPages > 0 && page < totalPages) {
            search(query, category, page + 1)
        }
    }

    /**
     * Repeats the last request, e.g. after an error or a restored token.
     */
    fun retry() {
        viewState.showLoading()
        search(query, category, page)
    }

    fun downloadMagnet(topicId: Long, onComplete: () -> Unit) {
        downloads.add(service.downloadMagnet(topicId, viewState, onComplete))
    }

    fun downloadTorrent(topicId: Long, onComplete: () -> Unit) {
        downloads.add(service.downloadTorrent(topicId, viewState, onComplete))
    }
}
