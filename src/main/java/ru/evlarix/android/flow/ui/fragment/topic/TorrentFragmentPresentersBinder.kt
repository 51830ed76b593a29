package ru.evlarix.android.flow.ui.fragment.topic

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.topic.torrent.TorrentPresenter

/**
 * Binds the single LOCAL presenter field of TorrentFragment, so each fragment gets its own
 * presenter.
 */
class `TorrentFragment$$PresentersBinder` : PresenterBinder<TorrentFragment>() {

    inner class presenterBinder : PresenterField<TorrentFragment>("presenter", PresenterType.LOCAL, null, TorrentPresenter::class.java) {

        override fun bind(target: TorrentFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TorrentPresenter
        }

        /**
         * Delegates to the fragment so the injected presenter, given its model, is used.
         */
        override fun providePresenter(target: TorrentFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<TorrentFragment>> {
        val presenters = ArrayList<PresenterField<TorrentFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
