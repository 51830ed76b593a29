/*
 * Mirrors the presenter's calls onto every attached recents list view while keeping a replayable
 * record of them. Each method builds a command, lets mViewCommands store it according to its
 * strategy, forwards the call to each view in mViews, and then lets mViewCommands finish with
 * afterApply. Model, content, empty, error and loading commands are kept one per kind; magnet,
 * file and download-error commands run once and leave the queue after use.
 */
package ru.evlarix.android.flow.presentation.view.main.torrents

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import java.io.File
import ru.evlarix.android.flow.model.storage.RecentTorrent

/**
 * Records RecentsView commands (including the inherited BaseTorrentsView and LceRefreshView
 * ones) and forwards them to the attached views; strategies mirror the interfaces.
 */
class `RecentsView$$State` : MvpViewState<RecentsView>(), RecentsView {

    override fun setModel(model: List<RecentTorrent>) {
        val command = SetModelCommand(model)
        // beforeApply comes first, so a call made while no view is attached is still remembered
        // and replayed later.
        mViewCommands.beforeApply(command)

        // mViews may be null or empty while the screen is detached; the call then ends after
        // queuing, without afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setModel(model)
        }

        // Only after every view has run the call does the queue get to discard commands whose
        // strategy allows a single run.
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

    /**
     * showEmpty and showContent are separate kinds, so both can sit in the queue, and the one
     * queued last is applied last on replay. For example, showEmpty(false) then showContent(false)
     * leaves the view on content after it reattaches.
     */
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

    /**
     * pullToRefresh is passed through unchanged and stored in the command, so a replayed
     * showLoading keeps the same flag, for example true for a pull-to-refresh load.
     */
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

    override fun openMagnetLink(link: Uri) {
        val command = OpenMagnetLinkCommand(link)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMagnetLink(link)
        }

        mViewCommands.afterApply(command)
    }

    override fun openTorrentFile(file: File) {
        // The File is handed to each view as is; the command keeps a reference to it until it has
        // been applied once.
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
     * A new SetModelCommand replaces the older one in the queue, so an attaching view receives
     * only the latest list of RecentTorrent rows.
     */
    inner class SetModelCommand(val model: List<RecentTorrent>) : ViewCommand<RecentsView>("setModel", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: RecentsView) {
            mvpView.setModel(model)
        }
    }

    inner class ShowContentCommand(val pullToRefresh: Boolean) : ViewCommand<RecentsView>("showContent", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: RecentsView) {
            mvpView.showContent(pullToRefresh)
        }
    }

    inner class ShowEmptyCommand(val pullToRefresh: Boolean) : ViewCommand<RecentsView>("showEmpty", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: RecentsView) {
            mvpView.showEmpty(pullToRefresh)
        }
    }

    inner class ShowErrorCommand(val e: Throwable, val pullToRefresh: Boolean) : ViewCommand<RecentsView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: RecentsView) {
            mvpView.showError(e, pullToRefresh)
        }
    }

    inner class ShowLoadingCommand(val pullToRefresh: Boolean) : ViewCommand<RecentsView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: RecentsView) {
            mvpView.showLoading(pullToRefresh)
        }
    }

    /**
     * OneExecutionStateStrategy keeps the command only until one delivery: it is queued while no
     * view is attached and removed right after the views have applied it.
     */
    inner class OpenMagnetLinkCommand(val link: Uri) : ViewCommand<RecentsView>("openMagnetLink", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RecentsView) {
            mvpView.openMagnetLink(link)
        }
    }

    inner class OpenTorrentFileCommand(val file: File) : ViewCommand<RecentsView>("openTorrentFile", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RecentsView) {
            mvpView.openTorrentFile(file)
        }
    }

    inner class ShowDownloadingErrorCommand : ViewCommand<RecentsView>("showDownloadingError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RecentsView) {
            mvpView.showDownloadingError()
        }
    }
}
