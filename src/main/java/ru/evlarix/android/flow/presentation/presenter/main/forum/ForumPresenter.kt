package ru.evlarix.android.flow.presentation.presenter.main.forum

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.model.storage.ForumBookmark
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.android.flow.presentation.presenter.downloadMagnet
import ru.evlarix.android.flow.presentation.presenter.downloadTorrent
import ru.evlarix.android.flow.presentation.presenter.PaginationPresenter
import ru.evlarix.android.flow.presentation.view.main.forum.ForumView
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumSortOrder
import ru.evlarix.flow.models.forum.ForumSortType
import ru.evlarix.flow.models.forum.ForumType

/**
 * Loads one node of the forum tree: the root (categories), a category or a forum page. Only a
 * FORUM is paged, sorted and bookmarked.
 */
@InjectViewState
class ForumPresenter @Inject constructor(
    private val service: RuTrackerProxyService,
    private val firebaseService: FirebaseService
) : PaginationPresenter<Forum, ForumView>() {

    private var id = 0L
    private var type = ForumType.ROOT
    private var sortType = ForumSortType.DEFAULT
    private var sortOrder = ForumSortOrder.DEFAULT

    // Downloads run beside the page load, so they are kept apart from `disposable`.
    private val downloads = CompositeDisposable()

    /**
     * Must be called before the view attaches. A page below 1 (e.g. from a link) opens page 1.
     */
    fun withArguments(id: Long, type: ForumType, page: Int): ForumPresenter {
        this.id = id
        this.type = type
        currentPage = page.coerceAtLeast(1)
        return this
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadForum()
    }

    override fun onDestroy() {
        downloads.dispose()
        super.onDestroy()
    }

    /**
     * The requested page becomes current at once, so a retry after a failure asks for it again.
     */
    override fun loadPage(pageNumber: Int) {
        currentPage = pageNumber
        loadForum()
    }

    fun loadForum() {
        viewState.showLoading()
        viewState.clearModel()
        viewState.setPage(currentPage, totalPages)

        val request: Single<Pair<Forum, ForumBookmark?>> = when (type) {
            ForumType.ROOT -> service.getCategories().map { it to null }
            ForumType.CATEGORY -> service.getCategory(id).map { it to null }
            // getForum delivers on the IO thread; the stored bookmark (if any) comes with it. A
            // failing bookmark lookup does not stop the forum from showing.
            ForumType.FORUM -> service.getForum(id, currentPage, sortType, sortOrder)
                .flatMap { forum ->
                    firebaseService.getBookmarks()
                        .onErrorReturnItem(emptyList())
                        .map { bookmarks -> forum to bookmarks.find { it.id == forum.id } }
                }
        }

        disposable?.dispose()
        disposable = request
            .observeOnMain()
            .subscribe({ (forum, bookmark) ->
                forum.bookmark = bookmark != null
                bookmark?.let { markTorrentsSeen(it, forum) }
                currentPage = forum.currentPage
                totalPages = forum.totalPages
                viewState.setModel(forum)
                viewState.showContent()
            }, {
                viewState.showError(it)
            })
    }

    /**
     * Keeps the choice and reloads from the first page, as the order of all pages changes.
     */
    fun sort(sortType: ForumSortType = this.sortType, sortOrder: ForumSortOrder = this.sortOrder) {
        this.sortType = sortType
        this.sortOrder = sortOrder
        viewState.setSortTypeAndOrder(sortType, sortOrder)
        currentPage = 1
        loadForum()
    }

    /**
     * A new bookmark counts the torrents of the shown page as seen.
     */
    fun changeBookmarkState(forum: Forum) {
        if (forum.bookmark) {
            firebaseService.removeBookmark(forum.id)
        } else {
            firebaseService.addOrUpdateBookmark(
                ForumBookmark(forum.id, forum.name, forum.torrents.map { it.id })
            )
        }
        forum.bookmark = !forum.bookmark
        viewState.setBookmarkIcon(forum.bookmark)
    }

    fun downloadMagnet(topicId: Long, onComplete: () -> Unit) {
        downloads.add(service.downloadMagnet(topicId, viewState, onComplete))
    }

    fun downloadTorrent(topicId: Long, onComplete: () -> Unit) {
        downloads.add(service.downloadTorrent(topicId, viewState, onComplete))
    }

    /**
     * Opening a bookmarked forum adds the shown torrents to the bookmark's seen ones, and takes
     * them off its new-torrents count.
     */
    private fun markTorrentsSeen(bookmark: ForumBookmark, forum: Forum) {
        val newlySeen = forum.torrents.map { it.id }.filter { it !in bookmark.torrents }
        if (newlySeen.isNotEmpty()) {
            firebaseService.addOrUpdateBookmark(bookmark.copy(
                torrents = bookmark.torrents + newlySeen,
                newTorrents = (bookmark.newTorrents - newlySeen.size).coerceAtLeast(0)
            ))
        }
    }
}
