package ru.evlarix.android.flow.ui.activity.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_topic.*

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.chooseOnClickMethod
import ru.evlarix.android.flow.getErrorMessage
import ru.evlarix.android.flow.getInt
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.transaction
import ru.evlarix.android.flow.presentation.presenter.topic.TopicPresenter
import ru.evlarix.android.flow.presentation.view.topic.TopicView
import ru.evlarix.android.flow.ui.activity.AdsActivity
import ru.evlarix.android.flow.ui.activity.RestoreTokenActivity
import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment
import ru.evlarix.android.flow.ui.fragment.topic.CommentsFragment
import ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment
import ru.evlarix.flow.models.topic.TopicPage
import timber.log.Timber

/**
 * Loads a topic, opened from a list (topic id extra) or from a topic link (t, p and start query
 * parameters), and shows its torrent, or its comments when it has no torrent.
 */
class TopicActivity : AdsActivity(), TopicView, RestoreTokenActivity {

    /**
     * Filled by injection, then given the topic's arguments in providePresenter.
     */
    @Inject @InjectPresenter lateinit var presenter: TopicPresenter

    /**
     * The extra wins over the link; a link with only a post id gives an empty topic id.
     */
    private val topicId: String
        get() = if (intent.hasExtra(TOPIC_ID)) {
            intent.getLongExtra(TOPIC_ID, 0L).toString()
        } else {
            intent.data?.getQueryParameter(TOPIC_PARAM) ?: ""
        }

    private val postId: String get() = intent.data?.getQueryParameter(POST_PARAM) ?: ""

    /**
     * start counts posts from 0; a page holds POSTS_PER_PAGE posts.
     */
    private val page: Int get() = intent.data?.getQueryParameter(START_PARAM).getInt() / POSTS_PER_PAGE + 1

    @ProvidePresenter
    fun providePresenter() = presenter.withArguments(topicId, postId, page)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.topic_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back from the token screen over a topic that failed to load leaves nothing shown, so
        // the topic is loaded again.
        if (!isFinishing && supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            presenter.loadTopic()
        }
    }

    override fun showLoading() {
        topicErrorView.hide()
        topicLoadingView.show()
    }

    override fun showTorrent(topic: TopicPage) {
        showFragment { TorrentFragment.createFragment(topic.torrentData!!) }
    }

    override fun showComments(topic: TopicPage) {
        showFragment { CommentsFragment.createFragment(topic) }
    }

    /**
     * The view state replays the last command after recreation, when the fragment manager has
     * already restored the fragment, so a fragment is only added to an empty container.
     */
    private fun showFragment(createFragment: () -> Fragment) {
        topicLoadingView.hide()
        topicErrorView.hide()
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            supportFragmentManager.transaction { replace(R.id.fragmentContainer, createFragment()) }
        }
    }

    override fun showError(e: Throwable) {
        Timber.e(e, e.message)
        topicLoadingView.hide()
        topicErrorView.show()
        topicErrorText.text = e.getErrorMessage(resources)
        // Retries for errors that allow it; an unauthorized error restores the token first.
        topicErrorView.setOnClickListener {
            e.chooseOnClickMethod(
                    invokeOnConnected = { presenter.loadTopic() },
                    invokeOnUnauthorized = { restoreToken() }
            )
        }
    }

    /**
     * Pushed on the back stack over the fragment that needed the token, or over the topic's error.
     */
    override fun restoreToken() {
        topicLoadingView.hide()
        topicErrorView.hide()
        supportFragmentManager.transaction {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_in)
            replace(R.id.fragmentContainer, RestoreTokenFragment())
            addToBackStack(RestoreTokenFragment::class.simpleName)
        }
    }

    /**
     * Pops the token screen and retries what it covered: the comments page, the torrent, or the
     * topic itself when it had failed to load.
     */
    override fun reloadPage() {
        if (supportFragmentManager.popBackStackImmediate()) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            when (fragment) {
                is CommentsFragment -> fragment.retry()
                is TorrentFragment -> fragment.retry()
                else -> presenter.loadTopic()
            }
        }
    }

    companion object {
        private const val TOPIC_ID = "ru.evlarix.android.flow.ui.activity.topic.TopicActivity.TOPIC_ID"
        private const val TOPIC_PARAM = "t"
        private const val POST_PARAM = "p"
        private const val START_PARAM = "start"
        private const val POSTS_PER_PAGE = 30

        @JvmStatic
        fun getIntent(context: Context, topicId: Long): Intent =
                Intent(context, TopicActivity::class.java).putExtra(TOPIC_ID, topicId)
    }
}
