package ru.evlarix.android.flow.presentation.presenter.main.forum

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.evlarix.android.flow.presentation.view.main.forum.`ForumView$$State`

class `ForumPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies the view state that records ForumView commands so they can be replayed to a
     * reattached view.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
        `ForumView$$State`()
}
