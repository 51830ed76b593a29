/*
 * Supplies the start screen's view state: each getViewState call returns a new StartView$$State
 * for the MVP library to hold.
 */
package ru.evlarix.android.flow.presentation.presenter.start

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.evlarix.android.flow.presentation.view.start.`StartView$$State`

class `StartPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        `StartView$$State`()
}
