package ru.evlarix.android.flow.presentation.view.topic.torrent

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import java.io.File
import ru.evlarix.android.flow.presentation.view.LceView
import ru.evlarix.flow.models.topic.TorrentData

@StateStrategyType(AddToEndSingleStrategy::class)
interface TorrentView : LceView<TorrentData> {

    /**
     * The download commands are delivered once, so a reattached view neither opens the file nor
     * shows the error again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFileDownloading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFileDownloaded(file: File)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFileDownloadingError()

    fun setFavorite(favorite: Boolean)
}
