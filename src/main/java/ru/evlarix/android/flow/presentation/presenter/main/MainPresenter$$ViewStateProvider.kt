package ru.evlarix.android.flow.presentation.presenter.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.evlarix.android.flow.presentation.view.main.`MainView$$State`

class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies the view state that records MainView commands so they can be replayed to a
     * reattached view.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        `MainView$$State`()
}
