/*
 * Declares the forum screen's view: a paged list of forums that can start downloads and shows the
 * chosen sort type, sort order and bookmark state.
 */
package ru.evlarix.android.flow.presentation.view.main.forum

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.evlarix.android.flow.presentation.view.DownloadView
import ru.evlarix.android.flow.presentation.view.PaginationView
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumSortOrder
import ru.evlarix.flow.models.forum.ForumSortType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ForumView : PaginationView<Forum>, DownloadView {

    fun setSortTypeAndOrder(sortType: ForumSortType, sortOrder: ForumSortOrder)

    /**
     * A reattached view gets only the latest flag.
     */
    fun setBookmarkIcon(bookmark: Boolean)
}
