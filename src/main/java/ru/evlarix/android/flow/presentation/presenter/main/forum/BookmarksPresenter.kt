/*
 * Keeps the bookmarks screen in step with FirebaseService: full lists come from loadBookmarks or
 * update, and single additions, changes and removals arrive through the listener registered on
 * first attach and unregistered on destroy. Both full-list paths share the one `disposable`, so
 * starting either drops whichever request is still running.
 */
package ru.evlarix.android.flow.presentation.presenter.main.forum

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.model.storage.ForumBookmark
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.main.forum.BookmarksView

/**
 * Shows the stored bookmarks, most new torrents first, and follows changes made elsewhere for as
 * long as the presenter lives.
 */
@InjectViewState
class BookmarksPresenter @Inject constructor(
    private val firebaseService: FirebaseService
) : RxPresenter<BookmarksView>(), FirebaseService.BookmarksListener {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        firebaseService.addBookmarksListener(this)
        loadBookmarks()
    }

    override fun onDestroy() {
        firebaseService.removeBookmarksListener(this)
        super.onDestroy()
    }

    fun loadBookmarks() {
        viewState.showLoading(false)
        // Disposing first means an older load or update cannot answer after this one and overwrite
        // its list.
        disposable?.dispose()
        disposable = firebaseService.getBookmarks()
            .observeOnMain()
            .subscribe({ showBookmarks(it, false) }, { viewState.showError(it, false) })
    }

    /**
     * Checks every bookmarked forum on the proxy for torrents not seen before.
     */
    fun update() {
        viewState.showLoading(true)
        disposable?.dispose()
        // pullToRefresh is true for showLoading, the result and the error alike, where
        // loadBookmarks passes false to all three.
        disposable = firebaseService.updateBookmarks()
            .observeOnMain()
            .subscribe({ showBookmarks(it, true) }, { viewState.showError(it, true) })
    }

    // FirebaseService calls the listener on the main thread.
    override fun onBookmarkAddedOrChanged(bookmark: ForumBookmark) {
        viewState.addOrUpdateBookmark(bookmark)
    }

    override fun onBookmarkRemoved(bookmark: ForumBookmark) {
        viewState.removeBookmark(bookmark)
    }

    private fun showBookmarks(bookmarks: List<ForumBookmark>, pullToRefresh: Boolean) {
        // The sorted copy is wrapped in an ArrayList, the view's model type; an empty list is
        // still set, so the old rows are replaced before showEmpty.
        viewState.setModel(ArrayList(bookmarks.sortedWith(ForumBookmark.COMPARATOR)))
        if (bookmarks.isEmpty()) {
            viewState.showEmpty(pullToRefresh)
        } else {
            viewState.showContent(pullToRefresh)
        }
    }
}
