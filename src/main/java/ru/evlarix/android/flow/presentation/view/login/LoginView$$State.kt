/*
 * Implements LoginView as a Moxy view state that records each call as a command and forwards it to
 * the attached views. Every method builds its command and hands it to mViewCommands.beforeApply so
 * the strategy can queue it. It then calls the same method on each view in mViews and finally
 * calls afterApply. A view that attaches later receives the queued commands through their apply
 * methods.
 */
package ru.evlarix.android.flow.presentation.view.login

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {

    override fun openMainPage() {
        val command = OpenMainPageCommand()
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns after beforeApply and skips afterApply. The
        // command stays queued under its strategy, so a pending openMainPage reaches the next view
        // to attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openMainPage()
        }

        // afterApply runs only after every view has been called. Under OneExecutionStateStrategy
        // it removes the command, so it is not replayed again.
        mViewCommands.afterApply(command)
    }

    override fun showCaptcha(captchaUrl: String) {
        val command = ShowCaptchaCommand(captchaUrl)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showCaptcha(captchaUrl)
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

    override fun showWrongCredentials(captchaUrl: String) {
        val command = ShowWrongCredentialsCommand(captchaUrl)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showWrongCredentials(captchaUrl)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy delivers navigation to the main page once and does not repeat it
     * on reattach.
     */
    inner class OpenMainPageCommand :
        ViewCommand<LoginView>("openMainPage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.openMainPage()
        }
    }

    /**
     * The command keeps captchaUrl so a replay shows the same captcha. Under SingleStateStrategy
     * this command replaces every command already queued.
     */
    inner class ShowCaptchaCommand(val captchaUrl: String) :
        ViewCommand<LoginView>("showCaptcha", SingleStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.showCaptcha(captchaUrl)
        }
    }

    inner class ShowErrorCommand(val e: Throwable) :
        ViewCommand<LoginView>("showError", SingleStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.showError(e)
        }
    }

    inner class ShowLoadingCommand :
        ViewCommand<LoginView>("showLoading", SingleStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.showLoading()
        }
    }

    inner class ShowWrongCredentialsCommand(val captchaUrl: String) :
        ViewCommand<LoginView>("showWrongCredentials", SingleStateStrategy::class.java) {

        override fun apply(mvpView: LoginView) {
            mvpView.showWrongCredentials(captchaUrl)
        }
    }
}
