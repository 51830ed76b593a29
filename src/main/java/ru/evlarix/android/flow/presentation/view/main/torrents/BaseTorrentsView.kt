package ru.evlarix.android.flow.presentation.view.main.torrents

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.evlarix.android.flow.model.storage.TorrentEntity
import ru.evlarix.android.flow.presentation.view.DownloadView
import ru.evlarix.android.flow.presentation.view.LceRefreshView

/**
 * A list of stored torrents whose rows can download the torrent's magnet link or file.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface BaseTorrentsView<M : TorrentEntity> : LceRefreshView<List<M>>, DownloadView
