package ru.evlarix.android.flow.ui.fragment.topic

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_comments.*

import org.jetbrains.anko.support.v4.withArguments

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.billing.BillingService
import ru.evlarix.android.flow.presentation.presenter.topic.comments.CommentsPresenter
import ru.evlarix.android.flow.presentation.view.topic.comments.CommentsView
import ru.evlarix.android.flow.ui.fragment.PaginationFragment
import ru.evlarix.android.flow.ui.webview.getWebViewTimer
import ru.evlarix.android.flow.ui.webview.setClientAndSettings
import ru.evlarix.flow.models.topic.TopicPage

/**
 * A topic's comments page by page: the page's HTML in a WebView under the pagination bar. The
 * content is shown once the page has loaded.
 */
class CommentsFragment : PaginationFragment<TopicPage, CommentsView, CommentsPresenter>(), CommentsView {
    companion object {
        private const val TOPIC = "ru.evlarix.android.flow.ui.fragment.topic.CommentsFragment.TOPIC"
        private const val HTML_MIME_TYPE = "text/html"
        private const val HTML_ENCODING = "utf-8"

        fun createFragment(topic: TopicPage) = CommentsFragment().withArguments(TOPIC to topic)
    }

    override val layoutRes = R.layout.fragment_comments

    /**
     * Filled by injection and handed to Moxy through providePresenter.
     */
    @Inject
    @InjectPresenter
    override lateinit var presenter: CommentsPresenter

    /**
     * Set by the injector; ads do nothing, so nothing here reads it.
     */
    @Inject
    lateinit var billingService: BillingService

    private var webViewTimer: CountDownTimer? = null

    private val topic: TopicPage
        get() = arguments?.getSerializable(TOPIC) as TopicPage? ?: throw IllegalStateException("Topic must be set")

    /**
     * The first page is given once, when the presenter is made; later pages are loaded by the
     * presenter itself.
     */
    @ProvidePresenter
    override fun providePresenter() = presenter.apply { setModel(topic) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content appears when the page has loaded.
        commentsView.setClientAndSettings(requireContext()) { presenter.showContent() }
    }

    override fun onDestroyView() {
        webViewTimer?.cancel()
        super.onDestroyView()
    }

    override fun setModel(model: TopicPage) {
        super.setModel(model)
        commentsView.loadDataWithBaseURL(null, model.comments, HTML_MIME_TYPE, HTML_ENCODING, null)
        // Shows the content after a while even when the page never reports that it finished.
        webViewTimer?.cancel()
        webViewTimer = getWebViewTimer { presenter.showContent() }.apply { start() }
    }

    /**
     * Nothing is loaded here, so the WebView reports no finished page while the next one loads;
     * the next page starts at the top.
     */
    override fun clearModel() {
        webViewTimer?.cancel()
        commentsView.scrollTo(0, 0)
    }

    override fun retry() = presenter.loadTopic()
}
