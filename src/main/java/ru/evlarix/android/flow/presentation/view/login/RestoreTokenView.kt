/*
 * Declares the calls a token-restore screen receives. Under the SingleStateStrategy default, each
 * call replaces whatever state is queued.
 */
package ru.evlarix.android.flow.presentation.view.login

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(SingleStateStrategy::class)
interface RestoreTokenView : MvpView {

    fun onSuccess()

    /**
     * Navigation to login runs once instead of being stored as screen state.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLoginPage()

    fun showCaptcha(captchaUrl: String)

    fun showLoading()
}
