/*
 * Supplies BaseTorrentsPresenter with the stored recent torrents and their removal; loading,
 * refresh, the empty and error states and downloads all come from the base class unchanged.
 */
package ru.evlarix.android.flow.presentation.presenter.main.torrents

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import javax.inject.Inject
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.model.storage.RecentTorrent
import ru.evlarix.android.flow.presentation.view.main.torrents.RecentsView

/**
 * The recently viewed torrents, last viewed first.
 */
@InjectViewState
class RecentsPresenter @Inject constructor(
    repository: FirebaseService,
    settings: Settings,
    service: RuTrackerProxyService
) : BaseTorrentsPresenter<RecentTorrent, RecentsView>(repository, settings, service) {

    /**
     * Every list emitted here, the first and each later change, goes to the view through
     * loadTorrents.
     */
    override fun getTorrents(): Observable<List<RecentTorrent>> = repository.getRecents()

    override fun remove(id: Long) = repository.removeRecent(id)
}
