package ru.evlarix.android.flow.presentation.view.search

import android.net.Uri
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import java.io.File
import ru.evlarix.android.flow.presentation.view.LceView
import ru.evlarix.flow.models.search.SearchResultPage

/**
 * The search results screen. Named apart from the support SearchView.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SearchResultView : LceView<SearchResultPage> {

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

    /**
     * Download results are delivered once and not replayed to a reattached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMagnetLink(link: Uri)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTorrentFile(file: File)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDownloadingError()
}
