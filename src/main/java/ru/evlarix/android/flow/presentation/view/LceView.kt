/*
 * Declares the load-content-error contract for model type M. AddToEndSingleStrategy keeps the
 * latest call of each method and replays them to a reattached view in the order they were last
 * made.
 */
package ru.evlarix.android.flow.presentation.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface LceView<M> : MvpView {

    fun setModel(model: M)

    fun showContent()

    fun showError(e: Throwable)

    fun showLoading()
}
