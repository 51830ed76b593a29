/*
 * Moxy view state for RestoreTokenView that queues each call as a command and forwards it to the
 * attached views. Each method passes its command to mViewCommands.beforeApply and returns early if
 * no view is attached. Otherwise it calls the view method on every view and then calls afterApply.
 * A newly attached view receives the commands still in the queue.
 */
package ru.evlarix.android.flow.presentation.view.login

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy

class `RestoreTokenView$$State` : MvpViewState<RestoreTokenView>(), RestoreTokenView {

    /**
     * Under SingleStateStrategy, onSuccess clears any queued loading or captcha command and
     * becomes the only state replayed.
     */
    override fun onSuccess() {
        val command = OnSuccessCommand()
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued for the next view to
        // attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onSuccess()
        }

        mViewCommands.afterApply(command)
    }

    override fun openLoginPage() {
        val command = OpenLoginPageCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.openLoginPage()
        }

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

    inner class OnSuccessCommand : ViewCommand<RestoreTokenView>("onSuccess", SingleStateStrategy::class.java) {

        override fun apply(mvpView: RestoreTokenView) {
            mvpView.onSuccess()
        }
    }

    /**
     * OneExecutionStateStrategy keeps this command only until afterApply has run once. A pending
     * openLoginPage therefore reaches one later view and is then dropped.
     */
    inner class OpenLoginPageCommand : ViewCommand<RestoreTokenView>("openLoginPage", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: RestoreTokenView) {
            mvpView.openLoginPage()
        }
    }

    /**
     * The command stores captchaUrl so a replay shows the same captcha image.
     */
    inner class ShowCaptchaCommand(val captchaUrl: String) : ViewCommand<RestoreTokenView>("showCaptcha", SingleStateStrategy::class.java) {

        override fun apply(mvpView: RestoreTokenView) {
            mvpView.showCaptcha(captchaUrl)
        }
    }

    inner class ShowLoadingCommand : ViewCommand<RestoreTokenView>("showLoading", SingleStateStrategy::class.java) {

        override fun apply(mvpView: RestoreTokenView) {
            mvpView.showLoading()
        }
    }
}
