package ru.evlarix.android.flow.presentation.presenter.main.torrents

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.evlarix.android.flow.presentation.view.main.torrents.`FavoritesView$$State`

/**
 * Supplies the command-recording state for FavoritesView. Each call returns a new instance.
 */
class `FavoritesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `FavoritesView$$State`()
}
