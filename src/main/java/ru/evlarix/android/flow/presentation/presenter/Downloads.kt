package ru.evlarix.android.flow.presentation.presenter

import android.net.Uri

import io.reactivex.disposables.Disposable

import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.android.flow.presentation.view.DownloadView

/**
 * Looks up the topic's magnet link and hands it to the view; onComplete runs either way.
 */
fun RuTrackerProxyService.downloadMagnet(topicId: Long, view: DownloadView, onComplete: () -> Unit): Disposable =
    getTopic(topicId.toString())
        .observeOnMain()
        .subscribe({ topic ->
            onComplete()
            val link = topic.torrentData?.magnetLink
            if (link.isNullOrEmpty()) {
                view.showDownloadingError()
            } else {
                view.openMagnetLink(Uri.parse(link))
            }
        }, {
            onComplete()
            view.showDownloadingError()
        })

/**
 * Downloads the topic's torrent file and hands it to the view; onComplete runs either way.
 */
fun RuTrackerProxyService.downloadTorrent(topicId: Long, view: DownloadView, onComplete: () -> Unit): Disposable =
    downloadTorrentFile(topicId)
        .subscribe({ file ->
            onComplete()
            view.openTorrentFile(file)
        }, {
            onComplete()
            view.showDownloadingError()
        })
