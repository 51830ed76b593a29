/*
 * Shared base for screens that list stored torrents of type M. onViewCreated wires pull-to-refresh
 * and a TorrentsAdapter, whose callbacks route opening, removal and downloads to the presenter.
 * setModel hands each loaded list to that adapter. The presenter reports back through
 * openMagnetLink, openTorrentFile and showDownloadingError, which open the result using the
 * injected Settings or show a short toast.
 */
package ru.evlarix.android.flow.ui.fragment.main.torrents

import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_refreshing_content.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.model.storage.TorrentEntity
import ru.evlarix.android.flow.openTopic
import ru.evlarix.android.flow.presentation.presenter.main.torrents.BaseTorrentsPresenter
import ru.evlarix.android.flow.presentation.view.main.torrents.BaseTorrentsView
import ru.evlarix.android.flow.ui.fragment.openMagnetLink
import ru.evlarix.android.flow.ui.fragment.openTorrentFile
import ru.evlarix.android.flow.ui.adapter.torrents.TorrentsAdapter
import ru.evlarix.android.flow.ui.fragment.LceRefreshFragment

/**
 * A refreshable list of stored torrents (fragment_refreshing_content). A tap opens the topic; the
 * long-press menu removes the row or downloads the torrent's magnet link or file.
 */
abstract class BaseTorrentsFragment<M : TorrentEntity, V : BaseTorrentsView<M>, P : BaseTorrentsPresenter<M, V>> :
        LceRefreshFragment<List<M>, V, P>(), BaseTorrentsView<M> {

    @Inject
    lateinit var settings: Settings

    /**
     * Assigned in onViewCreated; a setModel call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: TorrentsAdapter<M>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A swipe only asks the presenter to reload; the new list arrives later through setModel.
        contentView.setOnRefreshListener { presenter.refresh() }

        // The adapter calls back with a topic id; the download callbacks also pass their consumed
        // argument straight on to the presenter.
        adapter = TorrentsAdapter(
                openTopic = { topicId -> activity?.openTopic(topicId) },
                remove = { topicId -> presenter.remove(topicId) },
                downloadMagnet = { topicId, consumed -> presenter.downloadMagnet(topicId, consumed) },
                downloadTorrent = { topicId, consumed -> presenter.downloadTorrent(topicId, consumed) }
        )
        val layoutManager = LinearLayoutManager(activity)
        // Fixed size lets the RecyclerView skip measuring itself again when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, layoutManager.orientation))
        recyclerView.adapter = adapter
    }

    override fun setModel(model: List<M>) {
        adapter.setTorrents(model)
    }

    /**
     * Both calls delegate to the shared helpers with the injected settings, so injection must have
     * happened before a download result arrives.
     */
    override fun openMagnetLink(link: Uri) = openMagnetLink(link, settings)

    override fun openTorrentFile(file: File) = openTorrentFile(file, settings)

    override fun showDownloadingError() {
        Toast.makeText(activity, R.string.torrents_loading_failed, Toast.LENGTH_SHORT).show()
    }
}
