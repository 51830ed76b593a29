/*
 * Loads one topic and chooses how to show it. The topic request and a favorite lookup by numeric
 * id are combined, and the favorite flag is copied onto the torrent data. A topic with torrent
 * data is recorded as recent and passed to showTorrent; a topic without it goes to showComments.
 * withArguments must run before the first view attach, because loadTopic reads the lateinit id and
 * pid, and Kotlin throws if they are still unset.
 */
package ru.evlarix.android.flow.presentation.presenter.topic

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.evlarix.android.flow.getLong
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.topic.TopicView
import ru.evlarix.android.flow.zipWith

@InjectViewState
class TopicPresenter @Inject constructor(
    private val service: RuTrackerProxyService,
    private val repository: FirebaseService
) : RxPresenter<TopicView>() {

    private lateinit var id: String
    private lateinit var pid: String
    @Suppress("unused")
    private var page: Int = 1

    /**
     * Computed from id through getLong on every access, so it also requires id to be set.
     */
    private val longId: Long
        get() = id.getLong()

    fun loadTopic() {
        viewState.showLoading()
        disposable = zipWith(
            service.getTopic(id, pid).observeOnMain(),
            repository.isFavorite(longId)
        ) { topic, isFavorite ->
            topic.torrentData?.favorite = isFavorite
            topic
        }.subscribe({ topic ->
            topic.torrentData?.let {
                repository.addOrUpdateRecent(it)
                // Favorites are refreshed only when the lookup marked this torrent as a favorite.
                if (it.favorite) repository.addOrUpdateFavorite(it)
                viewState.showTorrent(topic)
            } ?: viewState.showComments(topic)
        }, {
            viewState.showError(it)
        })
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadTopic()
    }

    fun withArguments(id: String, pid: String, page: Int): TopicPresenter {
        this.id = id
        this.pid = pid
        this.page = page
        return this
    }
}
