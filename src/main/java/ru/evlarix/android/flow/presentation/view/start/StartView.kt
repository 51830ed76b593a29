package ru.evlarix.android.flow.presentation.view.start

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Each call replaces the earlier stored ones, so a reattached view sees only the last state.
 */
@StateStrategyType(SingleStateStrategy::class)
interface StartView : MvpView {

    fun showLoading()

    fun showError(e: Throwable)

    /**
     * Navigation runs once and is then dropped, so it does not repeat when a view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLoginPage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMainPage()
}
