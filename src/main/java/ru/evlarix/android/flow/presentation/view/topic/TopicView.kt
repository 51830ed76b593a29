package ru.evlarix.android.flow.presentation.view.topic

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.evlarix.flow.models.topic.TopicPage

/**
 * Each call discards the earlier stored ones, so a reattached view sees only the latest state.
 */
@StateStrategyType(SingleStateStrategy::class)
interface TopicView : MvpView {

    fun showLoading()

    /**
     * For a topic with torrent data.
     */
    fun showTorrent(topic: TopicPage)

    /**
     * For a topic without torrent data.
     */
    fun showComments(topic: TopicPage)

    fun showError(e: Throwable)
}
