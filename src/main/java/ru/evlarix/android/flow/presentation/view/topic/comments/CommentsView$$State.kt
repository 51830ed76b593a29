/*
 * Relays comment page calls to the attached views and keeps a replay queue in mViewCommands. Most
 * commands keep one instance per kind, so an attaching view rebuilds the page indicator, the
 * loaded TopicPage and the latest display state. clearModel has no stored form, so it only affects
 * views attached when it is called.
 */
package ru.evlarix.android.flow.presentation.view.topic.comments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.evlarix.flow.models.topic.TopicPage

/**
 * Each call is recorded as a command first and then forwarded to every attached view. clearModel
 * is skipped, so it is never replayed; the others keep their latest call.
 */
class `CommentsView$$State` : MvpViewState<CommentsView>(), CommentsView {

    override fun clearModel() {
        val command = ClearModelCommand()
        // SkipStrategy neither adds nor removes anything, so the queued SetModelCommand survives
        // and a view that attaches afterwards is shown the old model again.
        mViewCommands.beforeApply(command)

        // With no view attached a clearModel call has no effect at all, since nothing was queued
        // for later.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.clearModel()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both numbers travel together in one command and are passed on unchecked; no relation between
     * currentPage and totalPages is enforced here.
     */
    override fun setPage(currentPage: Int, totalPages: Int) {
        val command = SetPageCommand(currentPage, totalPages)
        // A new page pair replaces the old one in the queue: setPage(2, 5) then setPage(3, 5)
        // leaves only setPage(3, 5) for replay.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setPage(currentPage, totalPages)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Replaces the earlier SetModelCommand, so only the latest TopicPage is replayed, not every
     * page viewed.
     */
    override fun setModel(model: TopicPage) {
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

    /**
     * showError, showLoading and showContent are separate kinds and can all be queued; an
     * attaching view applies them in queue order and ends on the one called last.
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
     * Never stored, so it is only ever applied directly by clearModel above.
     */
    inner class ClearModelCommand :
        ViewCommand<CommentsView>("clearModel", SkipStrategy::class.java) {

        override fun apply(mvpView: CommentsView) {
            mvpView.clearModel()
        }
    }

    inner class SetPageCommand(val currentPage: Int, val totalPages: Int) :
        ViewCommand<CommentsView>("setPage", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: CommentsView) {
            mvpView.setPage(currentPage, totalPages)
        }
    }

    inner class SetModelCommand(val model: TopicPage) :
        ViewCommand<CommentsView>("setModel", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: CommentsView) {
            mvpView.setModel(model)
        }
    }

    inner class ShowContentCommand :
        ViewCommand<CommentsView>("showContent", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: CommentsView) {
            mvpView.showContent()
        }
    }

    inner class ShowErrorCommand(val e: Throwable) :
        ViewCommand<CommentsView>("showError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: CommentsView) {
            mvpView.showError(e)
        }
    }

    inner class ShowLoadingCommand :
        ViewCommand<CommentsView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: CommentsView) {
            mvpView.showLoading()
        }
    }
}
