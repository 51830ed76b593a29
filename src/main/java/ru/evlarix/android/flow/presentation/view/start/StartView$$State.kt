/*
 * Relays start screen calls to attached views and keeps a replay queue in mViewCommands. Loading
 * and error share the single-state strategy, so each one empties the queue before it is added.
 * Navigation commands wait in the queue until a view has applied them once.
 */
package ru.evlarix.android.flow.presentation.view.start

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

/**
 * Each call is queued as a command first and then forwarded to every attached view; the queue
 * keeps or drops it according to its strategy.
 */
class `StartView$$State` : MvpViewState<StartView>(), StartView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // SingleStateStrategy clears the queue here, dropping any earlier command, including an
        // open-page command still waiting for a view.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun showError(e: Throwable) {
        val command = ShowErrorCommand(e)
        // For example, showLoading() then showError(e) leaves only showError(e) in the queue, so
        // an attaching view shows the error and no loading.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showError(e)
        }

        mViewCommands.afterApply(command)
    }

    override fun openLoginPage() {
        val command = OpenLoginPageCommand()
        // Queued even with no view attached, so a view attaching later still navigates.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openLoginPage()
        }

        // afterApply removes the navigation command once the views have run it.
        mViewCommands.afterApply(command)
    }

    /**
     * Follows the same flow as openLoginPage: queued, applied to each view when present, then
     * removed by afterApply.
     */
    override fun openMainPage() {
        val command = OpenMainPageCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMainPage()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand :
        ViewCommand<StartView>("showLoading", SingleStateStrategy::class.java) {

        override fun apply(mvpView: StartView) {
            mvpView.showLoading()
        }
    }

    /**
     * Holds the throwable for replay until the next state command clears the queue.
     */
    inner class ShowErrorCommand(val e: Throwable) :
        ViewCommand<StartView>("showError", SingleStateStrategy::class.java) {

        override fun apply(mvpView: StartView) {
            mvpView.showError(e)
        }
    }

    /**
     * Names and strategies mirror StartView; the two navigation commands run once.
     */
    inner class OpenLoginPageCommand :
        ViewCommand<StartView>("openLoginPage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: StartView) {
            mvpView.openLoginPage()
        }
    }

    /**
     * Runs once, so the main page opens a single time even if views reattach later.
     */
    inner class OpenMainPageCommand :
        ViewCommand<StartView>("openMainPage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: StartView) {
            mvpView.openMainPage()
        }
    }
}
