/*
 * Pages through a topic's comments. A page comes either from the network through loadTopic or from
 * an already loaded TopicPage through setModel. Both record the topic id, current page and total
 * pages, which later page requests rely on.
 */
package ru.evlarix.android.flow.presentation.presenter.topic.comments

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.observeOnMain
import ru.evlarix.android.flow.presentation.presenter.PaginationPresenter
import ru.evlarix.android.flow.presentation.view.topic.comments.CommentsView
import ru.evlarix.flow.models.topic.TopicPage

@InjectViewState
class CommentsPresenter @Inject constructor(
    private val service: RuTrackerProxyService
) : PaginationPresenter<TopicPage, CommentsView>() {

    private var id = 0L

    override fun loadPage(pageNumber: Int) {
        loadTopic(page = pageNumber)
    }

    /**
     * The defaults reuse the last topic id and current page, so loadPage(n) changes only the page.
     * The id is saved only after a successful response, so a failed request for a new topic keeps
     * the previous id.
     */
    fun loadTopic(id: Long = this.id, page: Int = currentPage) {
        viewState.showLoading()
        viewState.clearModel()
        viewState.setPage(page, totalPages)
        disposable = service.getTopic(id.toString(), page = page)
            .observeOnMain()
            .subscribe({
                this.id = id
                currentPage = it.currentPage
                totalPages = it.totalPages
                viewState.setModel(it)
            }, {
                viewState.showError(it)
            })
    }

    fun setModel(topic: TopicPage) {
        viewState.showLoading()
        id = topic.id
        currentPage = topic.currentPage
        totalPages = topic.totalPages
        viewState.setModel(topic)
    }

    fun showContent() {
        viewState.showContent()
    }
}
