/*
 * Sits between the presenter and its favorites list views. Each call becomes a command that is
 * handed to the shared queue mViewCommands, delivered to every attached view, and then handed back
 * to the queue. The queue outlives view detachment, and each command's strategy decides what it
 * keeps for replay to a view that attaches. List and display-state commands keep only their latest
 * instance, while the three download commands run once and are then dropped.
 */
package ru.evlarix.android.flow.presentation.view.main.torrents

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import java.io.File
import ru.evlarix.android.flow.model.storage.FavoriteTorrent

/**
 * Records FavoritesView commands (including the inherited BaseTorrentsView and LceRefreshView
 * ones) and forwards them to the attached views; strategies mirror the interfaces.
 */
class `FavoritesView$$State` : MvpViewState<FavoritesView>(), FavoritesView {

    override fun setModel(model: List<FavoriteTorrent>) {
        val command = SetModelCommand(model)
        // The command is queued before the empty-view check, so the list is kept even with no view
        // attached and reaches the next view to attach.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so a run-once command stays queued and fires on the
        // next attaching view rather than being lost.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setModel(model)
        }

        // For add-to-end-single commands afterApply changes nothing; this is the step where
        // run-once commands leave the queue.
        mViewCommands.afterApply(command)
    }

    /**
     * Each show method is its own command kind, so they never replace each other: after
     * showLoading(false), showContent(false) and showLoading(true), the queue holds
     * showContent(false) then showLoading(true), and an attaching view replays them in that order,
     * ending on loading.
     */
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

    /**
     * The command holds the throwable, so every view that attaches while the command is queued is
     * shown that same error object.
     */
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
     * Replayed on attach with the list from the latest setModel call; an earlier SetModelCommand
     * is removed when a new one is queued.
     */
    inner class SetModelCommand(val model: List<FavoriteTorrent>) : ViewCommand<FavoritesView>("setModel", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FavoritesView) {
            mvpView.setModel(model)
        }
    }

    inner class ShowContentCommand(val pullToRefresh: Boolean) : ViewCommand<FavoritesView>("showContent", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FavoritesView) {
            mvpView.showContent(pullToRefresh)
        }
    }

    inner class ShowEmptyCommand(val pullToRefresh: Boolean) : ViewCommand<FavoritesView>("showEmpty", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FavoritesView) {
            mvpView.showEmpty(pullToRefresh)
        }
    }

    inner class ShowErrorCommand(val e: Throwable, val pullToRefresh: Boolean) : ViewCommand<FavoritesView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FavoritesView) {
            mvpView.showError(e, pullToRefresh)
        }
    }

    inner class ShowLoadingCommand(val pullToRefresh: Boolean) : ViewCommand<FavoritesView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: FavoritesView) {
            mvpView.showLoading(pullToRefresh)
        }
    }

    /**
     * Run once: removed from the queue after it is applied, so a view that reattaches later does
     * not open the link again.
     */
    inner class OpenMagnetLinkCommand(val link: Uri) : ViewCommand<FavoritesView>("openMagnetLink", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FavoritesView) {
            mvpView.openMagnetLink(link)
        }
    }

    inner class OpenTorrentFileCommand(val file: File) : ViewCommand<FavoritesView>("openTorrentFile", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FavoritesView) {
            mvpView.openTorrentFile(file)
        }
    }

    /**
     * Carries no data and, like the other download commands, reaches views a single time.
     */
    inner class ShowDownloadingErrorCommand : ViewCommand<FavoritesView>("showDownloadingError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: FavoritesView) {
            mvpView.showDownloadingError()
        }
    }
}
