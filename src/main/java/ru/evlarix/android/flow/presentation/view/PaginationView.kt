/*
 * Extends LceView for paged ForumPage models by adding page position and model clearing.
 */
package ru.evlarix.android.flow.presentation.view

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.evlarix.flow.models.ForumPage

@StateStrategyType(AddToEndSingleStrategy::class)
interface PaginationView<M : ForumPage> : LceView<M> {

    /**
     * SkipStrategy means clearModel is never stored, so a view that attaches later does not
     * receive it.
     */
    @StateStrategyType(SkipStrategy::class)
    fun clearModel()

    /**
     * Both page numbers default to 1, and only the latest call is kept for replay.
     */
    fun setPage(currentPage: Int = 1, totalPages: Int = 1)
}
