package ru.evlarix.android.flow.presentation.view.main.torrents

import android.net.Uri
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import java.io.File
import ru.evlarix.android.flow.model.storage.TorrentEntity
import ru.evlarix.android.flow.presentation.view.LceRefreshView

/**
 * A list of stored torrents whose rows can download the torrent's magnet link or file.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface BaseTorrentsView<M : TorrentEntity> : LceRefreshView<List<M>> {

    /**
     * Download results are delivered once and not replayed to a recreated view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMagnetLink(link: Uri)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTorrentFile(file: File)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDownloadingError()
}
