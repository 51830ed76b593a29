package ru.evlarix.android.flow.presentation.view.topic.comments

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.evlarix.android.flow.presentation.view.PaginationView
import ru.evlarix.flow.models.topic.TopicPage

/**
 * The pages of a topic's comments.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CommentsView : PaginationView<TopicPage>
