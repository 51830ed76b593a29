/*
 * Drives the topic screen through loading, an error, or one of two layouts for a TopicPage.
 * Because every command clears the queue, mViewCommands never holds more than one entry, and that
 * entry is what an attaching view receives.
 */
package ru.evlarix.android.flow.presentation.view.topic

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import ru.evlarix.flow.models.topic.TopicPage

/**
 * Each call is recorded as a command first and then forwarded to every attached view. All
 * commands use the single-state strategy, so only the latest one is replayed.
 */
class `TopicView$$State` : MvpViewState<TopicView>(), TopicView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Queuing clears any earlier command, for example a previously shown topic, so an
        // attaching view sees loading alone.
        mViewCommands.beforeApply(command)

        // With no view attached the call stops here, but the queued command still reaches the next
        // view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * For example, showLoading() then showTorrent(topic) leaves only ShowTorrentCommand(topic)
     * queued, so a reattached view goes straight to the torrent layout.
     */
    override fun showTorrent(topic: TopicPage) {
        val command = ShowTorrentCommand(topic)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showTorrent(topic)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Also replaces a queued showTorrent, so only one of the two layouts is ever replayed.
     */
    override fun showComments(topic: TopicPage) {
        val command = ShowCommentsCommand(topic)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showComments(topic)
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

    inner class ShowLoadingCommand :
        ViewCommand<TopicView>("showLoading", SingleStateStrategy::class.java) {

        override fun apply(mvpView: TopicView) {
            mvpView.showLoading()
        }
    }

    /**
     * Keeps the TopicPage it was given, which is the data a replay passes to showTorrent.
     */
    inner class ShowTorrentCommand(val topic: TopicPage) :
        ViewCommand<TopicView>("showTorrent", SingleStateStrategy::class.java) {

        override fun apply(mvpView: TopicView) {
            mvpView.showTorrent(topic)
        }
    }

    inner class ShowCommentsCommand(val topic: TopicPage) :
        ViewCommand<TopicView>("showComments", SingleStateStrategy::class.java) {

        override fun apply(mvpView: TopicView) {
            mvpView.showComments(topic)
        }
    }

    inner class ShowErrorCommand(val e: Throwable) :
        ViewCommand<TopicView>("showError", SingleStateStrategy::class.java) {

        override fun apply(mvpView: TopicView) {
            mvpView.showError(e)
        }
    }
}
