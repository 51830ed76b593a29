/*
 * Supplies the comments screen's view state: each getViewState call returns a new
 * CommentsView$$State for the MVP library to keep.
 */
package ru.evlarix.android.flow.presentation.presenter.topic.comments

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.evlarix.android.flow.presentation.view.topic.comments.`CommentsView$$State`

class `CommentsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        `CommentsView$$State`()
}
