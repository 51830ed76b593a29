/*
 * Declares the calls the login screen receives. The SingleStateStrategy default keeps just the
 * newest call, so a reattached view shows only the last login state.
 */
package ru.evlarix.android.flow.presentation.view.login

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SingleStateStrategy::class)
interface LoginView : MvpView {

    /**
     * Overrides the interface default so navigation runs once and is not replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMainPage()

    fun showCaptcha(captchaUrl: String)

    fun showError(e: Throwable)

    fun showLoading()

    fun showWrongCredentials(captchaUrl: String)

}
