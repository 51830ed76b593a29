/*
 * Each BookmarksView call becomes a command that is recorded in mViewCommands by its strategy and
 * then applied to every attached view; a view that attaches later is brought up to date by
 * replaying the record in order. The list and each of the four screen states keep one latest
 * command apiece, while single bookmark changes pile up, so the last full list plus the changes
 * recorded after it rebuild the current bookmarks.
 */
package ru.evlarix.android.flow.presentation.view.main.forum

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import ru.evlarix.android.flow.model.storage.ForumBookmark

/**
 * Records BookmarksView commands (including the inherited LceRefreshView ones) and forwards them
 * to the attached views; strategies mirror the interfaces.
 */
class `BookmarksView$$State` : MvpViewState<BookmarksView>(), BookmarksView {

    override fun setModel(model: ArrayList<ForumBookmark>) {
        val command = SetModelCommand(model)
        // Recorded before the view check, so a list set while no view is attached is still
        // replayed on attach.
        mViewCommands.beforeApply(command)

        // afterApply does nothing for the two strategies used in this class, so returning early
        // here loses nothing from the record.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setModel(model)
        }

        mViewCommands.afterApply(command)
    }

    override fun showContent(pullToRefresh: Boolean) {
        val command = ShowContentCommand(pullToRefresh)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showContent(pullToRefresh)
        }

        mViewCommands.afterApply(command)
    }

    override fun showEmpty(pullToRefresh: Boolean) {
        val command = ShowEmptyCommand(pullToRefresh)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showEmpty(pullToRefresh)
        }

        mViewCommands.afterApply(command)
    }

    override fun showError(e: Throwable, pullToRefresh: Boolean) {
        val command = ShowErrorCommand(e, pullToRefresh)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError(e, pullToRefresh)
        }

        mViewCommands.afterApply(command)
    }

    override fun showLoading(pullToRefresh: Boolean) {
        val command = ShowLoadingCommand(pullToRefresh)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showLoading(pullToRefresh)
        }

        mViewCommands.afterApply(command)
    }

    override fun addOrUpdateBookmark(bookmark: ForumBookmark) {
        val command = AddOrUpdateBookmarkCommand(bookmark)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.addOrUpdateBookmark(bookmark)
        }

        mViewCommands.afterApply(command)
    }

    override fun removeBookmark(bookmark: ForumBookmark) {
        val command = RemoveBookmarkCommand(bookmark)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.removeBookmark(bookmark)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy removes any earlier SetModelCommand and appends this one, so a newer
     * list moves behind the change commands already recorded and replays after them.
     */
    inner class SetModelCommand(val model: ArrayList<ForumBookmark>) :
        ViewCommand<BookmarksView>("setModel", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BookmarksView) {
            mvpView.setModel(model)
        }
    }

    inner class ShowContentCommand(val pullToRefresh: Boolean) :
        ViewCommand<BookmarksView>("showContent", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BookmarksView) {
            mvpView.showContent(pullToRefresh)
        }
    }

    inner class ShowEmptyCommand(val pullToRefresh: Boolean) :
        ViewCommand<BookmarksView>("showEmpty", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BookmarksView) {
            mvpView.showEmpty(pullToRefresh)
        }
    }

    /**
     * Holds the Throwable itself, so a replay shows the same error with the same pullToRefresh
     * flag. E.g. after showLoading(false), setModel and showContent(false), a later showError(e,
     * false) is appended after them, and a reattached view runs loading, list, content, then
     * error, ending on the error.
     */
    inner class ShowErrorCommand(val e: Throwable, val pullToRefresh: Boolean) :
        ViewCommand<BookmarksView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BookmarksView) {
            mvpView.showError(e, pullToRefresh)
        }
    }

    /**
     * Its own command kind, so a new showLoading replaces only the previous loading command and
     * moves it to the end, behind any content or empty one.
     */
    inner class ShowLoadingCommand(val pullToRefresh: Boolean) :
        ViewCommand<BookmarksView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: BookmarksView) {
            mvpView.showLoading(pullToRefresh)
        }
    }

    /**
     * AddToEndStrategy never drops a command, so every added or changed bookmark is replayed in
     * the order it came, including ones a later full list already holds.
     */
    inner class AddOrUpdateBookmarkCommand(val bookmark: ForumBookmark) :
        ViewCommand<BookmarksView>("addOrUpdateBookmark", AddToEndStrategy::class.java) {

        override fun apply(mvpView: BookmarksView) {
            mvpView.addOrUpdateBookmark(bookmark)
        }
    }

    inner class RemoveBookmarkCommand(val bookmark: ForumBookmark) :
        ViewCommand<BookmarksView>("removeBookmark", AddToEndStrategy::class.java) {

        override fun apply(mvpView: BookmarksView) {
            mvpView.removeBookmark(bookmark)
        }
    }
}
