package ru.evlarix.android.flow.presentation.view

import android.net.Uri

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.io.File

/**
 * A screen whose rows can download a torrent's magnet link or file. Download results are
 * delivered once and not replayed to a recreated view.
 */
interface DownloadView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMagnetLink(link: Uri)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTorrentFile(file: File)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDownloadingError()
}
