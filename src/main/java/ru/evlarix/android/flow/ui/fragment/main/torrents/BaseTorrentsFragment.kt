package ru.evlarix.android.flow.ui.fragment.main.torrents

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_refreshing_content.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.isNotNull
import ru.evlarix.android.flow.model.storage.TorrentEntity
import ru.evlarix.android.flow.openTopic
import ru.evlarix.android.flow.presentation.presenter.main.torrents.BaseTorrentsPresenter
import ru.evlarix.android.flow.presentation.view.main.torrents.BaseTorrentsView
import ru.evlarix.android.flow.snackIndefinite
import ru.evlarix.android.flow.ui.adapter.torrents.TorrentsAdapter
import ru.evlarix.android.flow.ui.fragment.LceRefreshFragment

/**
 * A refreshable list of stored torrents (fragment_refreshing_content). A tap opens the topic; the
 * long-press menu removes the row or downloads the torrent's magnet link or file.
 */
abstract class BaseTorrentsFragment<M : TorrentEntity, V : BaseTorrentsView<M>, P : BaseTorrentsPresenter<M, V>> :
        LceRefreshFragment<List<M>, V, P>(), BaseTorrentsView<M> {

    companion object {
        private const val FILE_PROVIDER = "ru.evlarix.android.flow.FILE_PROVIDER"
        private const val TEXT_MIME_TYPE = "text/plain"
        private const val TORRENT_FILE_EXTENSION = "torrent"
        private const val FILE_MIME_TYPE = "application/*"
    }

    @Inject
    lateinit var settings: Settings

    lateinit var adapter: TorrentsAdapter<M>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView.setOnRefreshListener { presenter.refresh() }

        adapter = TorrentsAdapter(
                openTopic = { topicId -> activity?.openTopic(topicId) },
                remove = { topicId -> presenter.remove(topicId) },
                downloadMagnet = { topicId, consumed -> presenter.downloadMagnet(topicId, consumed) },
                downloadTorrent = { topicId, consumed -> presenter.downloadTorrent(topicId, consumed) }
        )
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, layoutManager.orientation))
        recyclerView.adapter = adapter
    }

    override fun setModel(model: List<M>) {
        adapter.setTorrents(model)
    }

    override fun openMagnetLink(link: Uri) {
        val magnetIntent = Intent(Intent.ACTION_VIEW, link)
        // Opened directly only when the setting asks for it and some app takes the link;
        // otherwise the share chooser is used.
        if (settings.directOpenMagnet && magnetIntent.resolveActivity(requireActivity().packageManager).isNotNull()) {
            return startActivity(magnetIntent)
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, link.toString())
                .setType(TEXT_MIME_TYPE)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.topic_share_magnet_link_chooser)))
    }

    override fun openTorrentFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        val fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(TORRENT_FILE_EXTENSION)
        val fileUri = if (Build.VERSION.SDK_INT > 23) {
            FileProvider.getUriForFile(requireActivity(), FILE_PROVIDER, file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(fileUri, fileType)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        if (settings.directOpenTorrent && intent.resolveActivity(requireActivity().packageManager).isNotNull()) {
            return startActivity(intent)
        }
        // Otherwise a snackbar names the folder and offers to share the file.
        val shareIntent = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, fileUri)
                .setType(FILE_MIME_TYPE)
        snackIndefinite(getString(R.string.topic_torrent_downloaded_toast, file.parent)) {
            setAction(R.string.topic_action_share_file) {
                startActivity(Intent.createChooser(shareIntent, getString(R.string.topic_share_torrent_file_chooser)))
            }
        }
    }

    override fun showDownloadingError() {
        Toast.makeText(activity, R.string.torrents_loading_failed, Toast.LENGTH_SHORT).show()
    }
}
