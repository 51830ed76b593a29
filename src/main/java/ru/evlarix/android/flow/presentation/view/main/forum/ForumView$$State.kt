/*
 * Each ForumView call becomes a command that is recorded in mViewCommands by its strategy and then
 * applied to every attached view, and a view attaching later gets the record replayed in order.
 * Model, page, sort, bookmark icon and each screen state keep one latest command apiece;
 * clearModel is never recorded; the magnet link, torrent file and download error are each held
 * only until a view has run them once.
 */
package ru.evlarix.android.flow.presentation.view.main.forum

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import java.io.File
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumSortOrder
import ru.evlarix.flow.models.forum.ForumSortType

/**
 * Records ForumView commands (including the inherited LceView and PaginationView ones) and forwards
 * them to the attached views; strategies mirror the interfaces.
 */
class `ForumView$$State` : MvpViewState<ForumView>(), ForumView {

    override fun setModel(model: Forum) {
        val command = SetModelCommand(model)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setModel(model)
        }

        mViewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showContent()
        }

        mViewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError(e)
        }

        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun clearModel() {
        val command = ClearModelCommand()
        // SkipStrategy's beforeApply records nothing, so the clearing reaches only views attached
        // right now.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.clearModel()
        }

        mViewCommands.afterApply(command)
    }

    override fun setPage(currentPage: Int, totalPages: Int) {
        val command = SetPageCommand(currentPage, totalPages)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setPage(currentPage, totalPages)
        }

        mViewCommands.afterApply(command)
    }

    override fun openMagnetLink(link: Uri) {
        val command = OpenMagnetLinkCommand(link)
        mViewCommands.beforeApply(command)

        // A link sent while no view is attached skips afterApply, so it stays recorded and opens
        // in the next view to attach; after a view has run it, afterApply removes it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMagnetLink(link)
        }

        mViewCommands.afterApply(command)
    }

    override fun openTorrentFile(file: File) {
        val command = OpenTorrentFileCommand(file)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openTorrentFile(file)
        }

        mViewCommands.afterApply(command)
    }

    override fun showDownloadingError() {
        val command = ShowDownloadingErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showDownloadingError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Sort type and order travel as one command, so they always replay together as last set, e.g.
     * after ForumPresenter.sort changed only the order.
     */
    override fun setSortTypeAndOrder(sortType: ForumSortType, sortOrder: ForumSortOrder) {
        val command = SetSortTypeAndOrderCommand(sortType, sortOrder)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setSortTypeAndOrder(sortType, sortOrder)
        }

        mViewCommands.afterApply(command)
    }

    override fun setBookmarkIcon(bookmark: Boolean) {
        val command = SetBookmarkIconCommand(bookmark)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setBookmarkIcon(bookmark)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Stores the Forum reference, not a copy, so a replay shows any change made to that object
     * after setModel, such as its bookmark flag.
     */
    inner class SetModelCommand(val model: Forum) :
        ViewCommand<ForumView>("setModel", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.setModel(model)
        }
    }

    /**
     * ShowContent, ShowError and ShowLoading are separate command kinds, so each keeps its own
     * latest entry; a reattached view runs them in the order last sent, ending with the newest.
     */
    inner class ShowContentCommand :
        ViewCommand<ForumView>("showContent", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.showContent()
        }
    }

    /**
     * Keeps the Throwable itself, so every replay shows the same error object.
     */
    inner class ShowErrorCommand(val e: Throwable) :
        ViewCommand<ForumView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.showError(e)
        }
    }

    inner class ShowLoadingCommand :
        ViewCommand<ForumView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.showLoading()
        }
    }

    /**
     * During a reload loadForum sends showLoading, clearModel and setPage; the clear is not
     * recorded, so the previous SetModelCommand stays earlier in the record and a view attaching
     * mid-load is given that forum before the loading state and the new page.
     */
    inner class ClearModelCommand :
        ViewCommand<ForumView>("clearModel", SkipStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.clearModel()
        }
    }

    /**
     * AddToEndSingleStrategy replaces an earlier SetPageCommand, so after setPage(1, 5) and then
     * setPage(2, 5) a reattached view is given only page 2 of 5, moved to the end of the record.
     */
    inner class SetPageCommand(val currentPage: Int, val totalPages: Int) :
        ViewCommand<ForumView>("setPage", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.setPage(currentPage, totalPages)
        }
    }

    /**
     * OneExecutionStateStrategy records the command before applying it, and afterApply removes it
     * once the link has gone to the attached views.
     */
    inner class OpenMagnetLinkCommand(val link: Uri) :
        ViewCommand<ForumView>("openMagnetLink", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.openMagnetLink(link)
        }
    }

    inner class OpenTorrentFileCommand(val file: File) :
        ViewCommand<ForumView>("openTorrentFile", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.openTorrentFile(file)
        }
    }

    /**
     * Carries no data; a failed download held for a later view shows just the generic error.
     */
    inner class ShowDownloadingErrorCommand :
        ViewCommand<ForumView>("showDownloadingError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.showDownloadingError()
        }
    }

    inner class SetSortTypeAndOrderCommand(val sortType: ForumSortType, val sortOrder: ForumSortOrder) :
        ViewCommand<ForumView>("setSortTypeAndOrder", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.setSortTypeAndOrder(sortType, sortOrder)
        }
    }

    /**
     * Stores the flag ForumPresenter flipped in changeBookmarkState, so the latest icon state wins
     * on replay.
     */
    inner class SetBookmarkIconCommand(val bookmark: Boolean) :
        ViewCommand<ForumView>("setBookmarkIcon", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ForumView) {
            mvpView.setBookmarkIcon(bookmark)
        }
    }
}
