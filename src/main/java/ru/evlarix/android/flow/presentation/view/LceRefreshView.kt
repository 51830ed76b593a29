/*
 * Declares a load-content-error view for model type M in which each state call takes a
 * pullToRefresh flag that defaults to false. AddToEndSingleStrategy keeps only the newest call of
 * each method for replay.
 */
package ru.evlarix.android.flow.presentation.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface LceRefreshView<M> : MvpView {

    fun setModel(model: M)

    fun showContent(pullToRefresh: Boolean = false)

    fun showEmpty(pullToRefresh: Boolean = false)

    fun showError(e: Throwable, pullToRefresh: Boolean = false)

    fun showLoading(pullToRefresh: Boolean = false)
}
