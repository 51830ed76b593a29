package ru.evlarix.android.flow.presentation.presenter.main.torrents

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.model.storage.FavoriteTorrent
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.presentation.view.main.torrents.FavoritesView

/**
 * The favorite torrents. Syncing checks them against the proxy and marks the updated ones as
 * changed; the marks reach the list through its live changes. Pull to refresh syncs, and so does
 * opening the tab when that setting is on.
 */
@InjectViewState
class FavoritesPresenter @Inject constructor(
    repository: FirebaseService,
    settings: Settings,
    service: RuTrackerProxyService
) : BaseTorrentsPresenter<FavoriteTorrent, FavoritesView>(repository, settings, service) {

    private var syncDisposable: Disposable? = null

    override fun getTorrents(): Observable<List<FavoriteTorrent>> = repository.getFavorites()

    override fun remove(id: Long) = repository.removeFavorite(id)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (settings.syncFavoritesOnTabOpening) {
            // Runs behind the list, which shows the marks as they are stored.
            syncDisposable = repository.syncFavorites().subscribe({}, { viewState.showError(it, true) })
        }
    }

    override fun onDestroy() {
        syncDisposable?.dispose()
        super.onDestroy()
    }

    /** Syncs, then reloads the list to end the refresh. */
    override fun refresh() {
        viewState.showLoading(true)
        syncDisposable?.dispose()
        syncDisposable = repository.syncFavorites().subscribe({
            loadTorrents(true)
        }, {
            viewState.showError(it, true)
        })
    }
}
