/*
 * Drives the torrent screen by sending loading and content states to TorrentView. It downloads the
 * torrent file on an IO thread and delivers the result on the main thread. It also toggles
 * favorites in the repository. Every call reaches the view only through viewState, so Moxy can
 * replay the commands to a view that attaches later.
 */
package ru.evlarix.android.flow.presentation.presenter.topic.torrent

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.topic.torrent.TorrentView
import ru.evlarix.android.flow.subscribeOnIo
import ru.evlarix.flow.models.topic.TorrentData

@InjectViewState
class TorrentPresenter
@Inject constructor(
    private val service: RuTrackerProxyService,
    private val repository: FirebaseService
) : RxPresenter<TorrentView>() {

    fun downloadTorrent(id: Long) {
        viewState.showFileDownloading()

        // The subscription is stored in the inherited disposable field. Any failure ends in the
        // same error call, and the exception is not passed on.
        disposable = service.downloadTorrentFile(id)
            .subscribeOnIo()
            .observeOnMain()
            .subscribe(
                { file -> viewState.showFileDownloaded(file) },
                { viewState.showFileDownloadingError() }
            )
    }

    // Flips the favorite flag. A torrent marked favorite is removed and the view is told false;
    // otherwise it is stored and the view is told true. torrent.favorite itself is not changed
    // here.
    fun setFavoriteState(torrent: TorrentData) {
        when (torrent.favorite) {
            true -> {
                repository.removeFavorite(torrent.id)
                viewState.setFavorite(false)
            }
            false -> {
                repository.addOrUpdateFavorite(torrent)
                viewState.setFavorite(true)
            }
        }
    }

    // Loading is shown before the model is set, and content appears only once showContent is
    // called.
    fun setModel(torrent: TorrentData) {
        viewState.showLoading()
        viewState.setModel(torrent)
    }

    fun showContent() {
        viewState.showContent()
    }
}
