package ru.evlarix.android.flow.presentation.presenter.main.torrents

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.model.storage.TorrentEntity
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.main.torrents.BaseTorrentsView

/**
 * Shows a stored list of torrents and follows its changes for as long as the presenter lives. The
 * first list after a (re)load ends the loading or refreshing state; later lists are live changes.
 */
abstract class BaseTorrentsPresenter<M : TorrentEntity, V : BaseTorrentsView<M>>(
    protected val repository: FirebaseService,
    protected val settings: Settings,
    private val service: RuTrackerProxyService
) : RxPresenter<V>() {

    private val downloads = CompositeDisposable()

    /** The list now and after every change. */
    protected abstract fun getTorrents(): Observable<List<M>>

    /** Removes the torrent from the list. */
    abstract fun remove(id: Long)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading(false)
        loadTorrents(false)
    }

    override fun onDestroy() {
        downloads.dispose()
        super.onDestroy()
    }

    /** Pull to refresh. */
    open fun refresh() {
        viewState.showLoading(true)
        loadTorrents(true)
    }

    protected fun loadTorrents(pullToRefresh: Boolean) {
        disposable?.dispose()
        var refreshing = pullToRefresh
        disposable = getTorrents().subscribe({ torrents ->
            viewState.setModel(torrents)
            if (torrents.isEmpty()) {
                viewState.showEmpty(refreshing)
            } else {
                viewState.showContent(refreshing)
            }
            refreshing = false
        }, {
            viewState.showError(it, refreshing)
        })
    }

    fun downloadMagnet(topicId: Long, onComplete: () -> Unit) {
        downloads.add(service.getTopic(topicId.toString())
            .observeOnMain()
            .subscribe({ topic ->
                onComplete()
                val link = topic.torrentData?.magnetLink
                if (link.isNullOrEmpty()) {
                    viewState.showDownloadingError()
                } else {
                    viewState.openMagnetLink(Uri.parse(link))
                }
            }, {
                onComplete()
                viewState.showDownloadingError()
            }))
    }

    fun downloadTorrent(topicId: Long, onComplete: () -> Unit) {
        downloads.add(service.downloadTorrentFile(topicId)
            .observeOnMain()
            .subscribe({ file ->
                onComplete()
                viewState.openTorrentFile(file)
            }, {
                onComplete()
                viewState.showDownloadingError()
            }))
    }
}
