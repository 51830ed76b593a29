package ru.evlarix.android.flow.presentation.presenter.main.torrents

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.model.storage.TorrentEntity
import ru.evlarix.android.flow.presentation.presenter.downloadMagnet
import ru.evlarix.android.flow.presentation.presenter.downloadTorrent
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
        downloads.add(service.downloadMagnet(topicId, viewState, onComplete))
    }

    fun downloadTorrent(topicId: Long, onComplete: () -> Unit) {
        downloads.add(service.downloadTorrent(topicId, viewState, onComplete))
    }
}
