/*
 * Relays search screen calls to the attached views and keeps a queue of them for replay. Each
 * method queues a command in mViewCommands, applies it to every view in mViews when there are any,
 * and then reports it back to the queue. setModel differs from the rest: its commands pile up
 * instead of replacing each other, so the queue rebuilds all loaded pages in order. Display-state
 * commands keep their latest instance, and the three download commands run once.
 */
package ru.evlarix.android.flow.presentation.view.search

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import java.io.File
import ru.evlarix.flow.models.search.SearchResultPage

/**
 * Records each call as a command and forwards it to the attached views; the strategies mirror the
 * annotations on SearchResultView.
 */
class `SearchResultView$$State` : MvpViewState<SearchResultView>(), SearchResultView {

    override fun setModel(model: SearchResultPage) {
        val command = SetModelCommand(model)
        // Queued with AddToEndStrategy, so nothing earlier is removed: after setModel(page1),
        // setModel(page2) and setModel(page3), the queue holds all three and an attaching view
        // receives page1, page2 and page3 in that order.
        mViewCommands.beforeApply(command)

        // When no view is attached the page has still been queued above, so it is not lost.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setModel(model)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The show methods here take no pullToRefresh flag, and each replaces only the earlier command
     * of its own kind.
     */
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

    override fun showEmpty() {
        val command = ShowEmptyCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showEmpty()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The stored error stays in the queue until a later showError replaces it, even after
     * showContent has been called.
     */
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

    /**
     * Delivered to every attached view in turn; with no view attached, it waits in the queue for
     * the next one.
     */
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
     * Each instance keeps its own page, so the queue grows by one entry per setModel call for the
     * life of this state.
     */
    inner class SetModelCommand(val model: SearchResultPage) :
        ViewCommand<SearchResultView>("setModel", AddToEndStrategy::class.java) {

        override fun apply(mvpView: SearchResultView) {
            mvpView.setModel(model)
        }
    }

    inner class ShowContentCommand() :
        ViewCommand<SearchResultView>("showContent", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SearchResultView) {
            mvpView.showContent()
        }
    }

    /**
     * showEmpty is kept next to showContent, not in place of it; replay order decides which one
     * the view ends on.
     */
    inner class ShowEmptyCommand() :
        ViewCommand<SearchResultView>("showEmpty", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SearchResultView) {
            mvpView.showEmpty()
        }
    }

    inner class ShowErrorCommand(val e: Throwable) :
        ViewCommand<SearchResultView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SearchResultView) {
            mvpView.showError(e)
        }
    }

    inner class ShowLoadingCommand() :
        ViewCommand<SearchResultView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SearchResultView) {
            mvpView.showLoading()
        }
    }

    inner class OpenMagnetLinkCommand(val link: Uri) :
        ViewCommand<SearchResultView>("openMagnetLink", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SearchResultView) {
            mvpView.openMagnetLink(link)
        }
    }

    /**
     * Run once: dropped after the views have applied it, so reattaching does not open the torrent
     * file again.
     */
    inner class OpenTorrentFileCommand(val file: File) :
        ViewCommand<SearchResultView>("openTorrentFile", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SearchResultView) {
            mvpView.openTorrentFile(file)
        }
    }

    /**
     * Has no payload; as a run-once command it reaches views a single time.
     */
    inner class ShowDownloadingErrorCommand() :
        ViewCommand<SearchResultView>("showDownloadingError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SearchResultView) {
            mvpView.showDownloadingError()
        }
    }
}
