/*
 * Supplies Moxy with the view state for TorrentPresenter: each getViewState call builds a new
 * TorrentView$$State, which records the commands sent to TorrentView.
 */
package ru.evlarix.android.flow.presentation.presenter.topic.torrent

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.evlarix.android.flow.presentation.view.topic.torrent.`TorrentView$$State`

class `TorrentPresenter$$ViewStateProvider`
    : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `TorrentView$$State`()
    }
}
