package ru.evlarix.android.flow.presentation.view.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface MainView : MvpView {

    /**
     * Navigation runs once, so a recreated screen does not leave again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLoginPage()

    fun setUserName(username: String)
}
