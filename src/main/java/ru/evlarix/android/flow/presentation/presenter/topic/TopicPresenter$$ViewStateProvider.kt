/*
 * Supplies the topic screen's view state: each getViewState call builds a fresh TopicView$$State
 * for the MVP library.
 */
package ru.evlarix.android.flow.presentation.presenter.topic

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.evlarix.android.flow.presentation.view.topic.`TopicView$$State`

class `TopicPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        `TopicView$$State`()
}
