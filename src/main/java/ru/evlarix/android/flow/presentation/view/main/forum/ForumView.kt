package ru.evlarix.android.flow.presentation.view.main.forum

import android.net.Uri
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import java.io.File
import ru.evlarix.android.flow.presentation.view.PaginationView
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumSortOrder
import ru.evlarix.flow.models.forum.ForumSortType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ForumView : PaginationView<Forum> {

    /**
     * Download results are delivered once and not replayed to a recreated view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMagnetLink(link: Uri)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTorrentFile(file: File)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDownloadingError()

    fun setSortTypeAndOrder(sortType: ForumSortType, sortOrder: ForumSortOrder)

    fun setBookmarkIcon(bookmark: Boolean)
}
