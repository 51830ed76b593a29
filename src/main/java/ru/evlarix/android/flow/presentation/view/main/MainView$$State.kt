/*
 * Sits between MainPresenter and its views: each call becomes a command that is first recorded in
 * mViewCommands by its strategy, then applied to every attached view, and a view that attaches
 * later gets the recorded commands replayed. Only the latest user name is kept, while
 * openLoginPage is held until a view has run it once.
 */
package ru.evlarix.android.flow.presentation.view.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Records MainView commands and forwards them to the attached views; strategies mirror MainView.
 */
class `MainView$$State` : MvpViewState<MainView>(), MainView {

    override fun openLoginPage() {
        val command = OpenLoginPageCommand()
        mViewCommands.beforeApply(command)

        // With no view attached afterApply is skipped, so the recorded login command waits for the
        // next view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openLoginPage()
        }

        mViewCommands.afterApply(command)
    }

    override fun setUserName(username: String) {
        val command = SetUserNameCommand(username)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setUserName(username)
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenLoginPageCommand :
        ViewCommand<MainView>("openLoginPage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: MainView) {
            mvpView.openLoginPage()
        }
    }

    inner class SetUserNameCommand(val username: String) :
        ViewCommand<MainView>("setUserName", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: MainView) {
            mvpView.setUserName(username)
        }
    }
}
