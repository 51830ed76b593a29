package ru.evlarix.android.flow.presentation.presenter.main.forum

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.evlarix.android.flow.presentation.view.main.forum.`BookmarksView$$State`

class `BookmarksPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies the view state that records BookmarksView commands so they can be replayed to a
     * reattached view.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        `BookmarksView$$State`()
}
