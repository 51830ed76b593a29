package ru.evlarix.android.flow.presentation.view.search

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.evlarix.android.flow.presentation.view.DownloadView
import ru.evlarix.android.flow.presentation.view.LceView
import ru.evlarix.flow.models.search.SearchResultPage

/**
 * The search results screen. Named apart from the support SearchView.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SearchResultView : LceView<SearchResultPage>, DownloadView {

    /**
     * Every page is kept, because the view appends pages: a reattached view gets them all again in
     * order.
     */
    @StateStrategyType(AddToEndStrategy::class)
    override fun setModel(model: SearchResultPage)

    /**
     * The query matched nothing.
     */
    fun showEmpty()
}
