package ru.evlarix.android.flow.presentation.presenter.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.evlarix.android.flow.presentation.view.search.`SearchResultView$$State`

/**
 * Supplies the command-recording state for SearchResultView. Each call returns a new instance.
 */
class `SearchPresenter$$ViewStateProvider`
    : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchResultView$$State`()
    }
}
