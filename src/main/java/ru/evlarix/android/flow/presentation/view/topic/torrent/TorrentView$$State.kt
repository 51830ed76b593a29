/*
 * Records and relays every TorrentView call for the presenter. Each of the eight methods builds
 * the matching inner command with the call's arguments and passes it to mViewCommands.beforeApply.
 * It then runs the same method on each view in mViews, and finally calls mViewCommands.afterApply.
 * The inner command classes only store arguments and repeat the call in apply, while the strategy
 * class given to ViewCommand decides how the queue treats them. A new method has to follow the
 * same three steps in the same order.
 */
package ru.evlarix.android.flow.presentation.view.topic.torrent

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import java.io.File
import ru.evlarix.flow.models.topic.TorrentData

/**
 * Each call is recorded as a command first and then forwarded to every attached view. The LCE
 * and favorite commands keep their latest call; the download commands run once.
 */
class `TorrentView$$State` : MvpViewState<TorrentView>(), TorrentView {

    override fun setModel(model: TorrentData) {
        val command = SetModelCommand(model)
        mViewCommands.beforeApply(command)

        // With no view attached the method returns after beforeApply but before afterApply, so the
        // command stays recorded in mViewCommands and reaches the next view that attaches instead
        // of being lost.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setModel(model)
        }

        // Runs only once every attached view has received the call; for the
        // OneExecutionStateStrategy commands this is the step after which they are no longer
        // replayed.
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

    /**
     * The Throwable is stored as is in ShowErrorCommand, so a view attaching later receives the
     * same instance through apply.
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

    override fun showFileDownloading() {
        val command = ShowFileDownloadingCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showFileDownloading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The File is kept in ShowFileDownloadedCommand, so a view that attaches while none was
     * present still receives this exact file once.
     */
    override fun showFileDownloaded(file: File) {
        val command = ShowFileDownloadedCommand(file)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showFileDownloaded(file)
        }

        mViewCommands.afterApply(command)
    }

    override fun showFileDownloadingError() {
        val command = ShowFileDownloadingErrorCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showFileDownloadingError()
        }

        mViewCommands.afterApply(command)
    }

    override fun setFavorite(favorite: Boolean) {
        val command = SetFavoriteCommand(favorite)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setFavorite(favorite)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Tag and strategy drive replay: under AddToEndSingleStrategy, setModel(a) followed by
     * setModel(b) leaves only the setModel(b) command queued, so an attaching view sees b alone.
     */
    inner class SetModelCommand(val model: TorrentData) :
        ViewCommand<TorrentView>("setModel", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TorrentView) {
            mvpView.setModel(model)
        }
    }

    inner class ShowContentCommand :
        ViewCommand<TorrentView>("showContent", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TorrentView) {
            mvpView.showContent()
        }
    }

    inner class ShowErrorCommand(val e: Throwable) :
        ViewCommand<TorrentView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TorrentView) {
            mvpView.showError(e)
        }
    }

    inner class ShowLoadingCommand :
        ViewCommand<TorrentView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TorrentView) {
            mvpView.showLoading()
        }
    }

    /**
     * The strategy class passed here is what the queue acts on, so it has to stay the same as the
     * OneExecutionStateStrategy annotation on TorrentView.showFileDownloading.
     */
    inner class ShowFileDownloadingCommand :
        ViewCommand<TorrentView>("showFileDownloading", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TorrentView) {
            mvpView.showFileDownloading()
        }
    }

    inner class ShowFileDownloadedCommand(val file: File) :
        ViewCommand<TorrentView>("showFileDownloaded", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TorrentView) {
            mvpView.showFileDownloaded(file)
        }
    }

    inner class ShowFileDownloadingErrorCommand :
        ViewCommand<TorrentView>("showFileDownloadingError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: TorrentView) {
            mvpView.showFileDownloadingError()
        }
    }

    inner class SetFavoriteCommand(val favorite: Boolean) :
        ViewCommand<TorrentView>("setFavorite", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: TorrentView) {
            mvpView.setFavorite(favorite)
        }
    }
}
