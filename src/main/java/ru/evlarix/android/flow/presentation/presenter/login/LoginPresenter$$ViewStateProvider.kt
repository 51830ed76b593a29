package ru.evlarix.android.flow.presentation.presenter.login

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.evlarix.android.flow.presentation.view.login.`LoginView$$State`

class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies the view state that records LoginView commands so they can be replayed to a
     * reattached view.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        `LoginView$$State`()
}
