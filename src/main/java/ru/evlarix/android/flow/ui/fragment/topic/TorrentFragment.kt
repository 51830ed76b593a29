package ru.evlarix.android.flow.ui.fragment.topic

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_torrent.*

import org.jetbrains.anko.support.v4.withArguments

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.billing.BillingService
import ru.evlarix.android.flow.enable
import ru.evlarix.android.flow.disable
import ru.evlarix.android.flow.getIcon
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.ui.fragment.openMagnetLink
import ru.evlarix.android.flow.ui.fragment.openTorrentFile
import ru.evlarix.android.flow.presentation.presenter.topic.torrent.TorrentPresenter
import ru.evlarix.android.flow.presentation.view.topic.torrent.TorrentView
import ru.evlarix.android.flow.ui.fragment.LceFragment
import ru.evlarix.android.flow.ui.webview.getWebViewTimer
import ru.evlarix.android.flow.ui.webview.setClientAndSettings
import ru.evlarix.flow.models.topic.TorrentData
import ru.evlarix.flow.models.topic.TorrentStatus

/**
 * The details of a topic's torrent: its fields, the overview HTML, the favorite toggle, the magnet
 * link and the .torrent download. The content is shown once the overview has loaded.
 */
class TorrentFragment : LceFragment<TorrentData, TorrentView, TorrentPresenter>(), TorrentView {
    companion object {
        private const val TORRENT_DATA = "ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment.TORRENT_DATA"
        private const val HTML_MIME_TYPE = "text/html"
        private const val HTML_ENCODING = "utf-8"

        fun createFragment(torrent: TorrentData) = TorrentFragment().withArguments(TORRENT_DATA to torrent)
    }

    override val layoutRes = R.layout.fragment_torrent

    /**
     * Filled by injection and handed to Moxy through providePresenter.
     */
    @Inject
    @InjectPresenter
    override lateinit var presenter: TorrentPresenter

    /**
     * Set by the injector; ads do nothing, so nothing here reads it.
     */
    @Inject
    lateinit var billingService: BillingService

    @Inject
    lateinit var settings: Settings

    /**
     * The torrent last given to setModel; setFavorite keeps its flag current for the next toggle.
     */
    private var torrent: TorrentData? = null
    private var favoriteMenuItem: MenuItem? = null
    private var webViewTimer: CountDownTimer? = null

    private val torrentData: TorrentData
        get() = arguments?.getSerializable(TORRENT_DATA) as TorrentData? ?: throw IllegalStateException("Torrent must be set")

    /**
     * The model is given once, when the presenter is made; its view state replays it to every
     * view this fragment creates later.
     */
    @ProvidePresenter
    override fun providePresenter() = presenter.apply { setModel(torrentData) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content appears when the overview has loaded.
        torrentOverview.setClientAndSettings(requireContext()) { presenter.showContent() }
        magnetButton.setOnClickListener { torrent?.let { openMagnetLink(Uri.parse(it.magnetLink), settings) } }
        downloadButton.setOnClickListener { torrent?.let { presenter.downloadTorrent(it.id) } }
    }

    override fun onDestroyView() {
        webViewTimer?.cancel()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_torrent, menu)
        favoriteMenuItem = menu.findItem(R.id.action_favorite)
        setFavoriteIcon(torrent?.favorite ?: false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toggle is ignored until a torrent has been shown.
            R.id.action_favorite -> torrent?.let { presenter.setFavoriteState(it) }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun setModel(model: TorrentData) {
        torrent = model
        activity?.title = model.title
        torrentTitle.text = model.title
        torrentStatus.setImageResource(model.status.getIcon())
        // Only the statuses the lists name get a text.
        when (model.status) {
            TorrentStatus.CLOSED -> torrentStatusText.setText(R.string.topic_status_closed)
            TorrentStatus.CONSUMED -> torrentStatusText.setText(R.string.topic_status_consumed)
            TorrentStatus.NO_DESCRIPTION -> torrentStatusText.setText(R.string.topic_status_no_description)
            else -> torrentStatusText.text = ""
        }
        if (torrentStatusText.text.isEmpty()) torrentStatusText.hide() else torrentStatusText.show()
        torrentCategory.text = model.category
        torrentTags.text = model.tags
        torrentAuthor.text = model.author
        torrentSeeds.text = model.seeds.toString()
        torrentLeeches.text = model.leeches.toString()
        torrentSize.text = model.size
        setFavoriteIcon(model.favorite)

        torrentOverview.loadDataWithBaseURL(null, model.overview, HTML_MIME_TYPE, HTML_ENCODING, null)
        // Shows the content after a while even when the overview never reports that it finished.
        webViewTimer?.cancel()
        webViewTimer = getWebViewTimer { presenter.showContent() }.apply { start() }
    }

    override fun setFavorite(favorite: Boolean) {
        torrent?.favorite = favorite
        setFavoriteIcon(favorite)
    }

    private fun setFavoriteIcon(favorite: Boolean) {
        favoriteMenuItem?.setIcon(if (favorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off)
        favoriteMenuItem?.setTitle(if (favorite) R.string.topic_action_remove_favorite else R.string.topic_action_add_favorite)
    }

    override fun showFileDownloading() {
        downloadButton.disable()
        downloadProgress.show()
    }

    override fun showFileDownloaded(file: File) {
        downloadProgress.hide()
        downloadButton.enable()
        openTorrentFile(file, settings)
    }

    override fun showFileDownloadingError() {
        downloadProgress.hide()
        downloadButton.enable()
        Toast.makeText(requireContext(), R.string.topic_torrent_download_failed, Toast.LENGTH_SHORT).show()
    }

    override fun retry() = presenter.setModel(torrent ?: torrentData)
}
