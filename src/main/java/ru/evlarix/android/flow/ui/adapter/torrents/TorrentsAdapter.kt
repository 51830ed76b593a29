package ru.evlarix.android.flow.ui.adapter.torrents

import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.view_torrent.view.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.inflate
import ru.evlarix.android.flow.model.storage.TorrentEntity
import ru.evlarix.android.flow.show

/**
 * Rows of stored torrents in the view_torrent layout. A stored torrent has no status, seeds,
 * leeches or size, so those views stay hidden; a changed torrent shows a note in the status text.
 * A tap opens the topic, a long press offers download and remove.
 */
class TorrentsAdapter<M : TorrentEntity>(
        private val openTopic: (topicId: Long) -> Unit,
        private val remove: (topicId: Long) -> Unit,
        private val downloadMagnet: (topicId: Long, consumed: () -> Unit) -> Unit,
        private val downloadTorrent: (topicId: Long, consumed: () -> Unit) -> Unit
) : RecyclerView.Adapter<TorrentsAdapter<M>.TorrentViewHolder>() {

    private val torrents = mutableListOf<M>()

    override fun getItemCount(): Int = torrents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorrentViewHolder {
        return TorrentViewHolder(parent.inflate(R.layout.view_torrent))
    }

    override fun onBindViewHolder(holder: TorrentViewHolder, position: Int) {
        val torrent = torrents[position]
        // The click handlers read this field when clicked, so a recycled holder acts on its row.
        holder.torrent = torrent

        with(holder.itemView) {
            category.text = torrent.category
            title.text = torrent.title
            author.text = torrent.author
            if (torrent.tags.isNotEmpty()) {
                tags.text = torrent.tags
                tags.show()
            } else {
                tags.hide()
            }
            if (torrent.changed) {
                statusText.setText(R.string.torrents_changed)
                statusText.show()
            } else {
                statusText.hide()
            }
            date.hide()
            status.hide()
            seedsBadge.hide()
            leechesBadge.hide()
            sizeBadge.hide()
        }
    }

    fun setTorrents(torrents: List<M>) {
        this.torrents.clear()
        this.torrents.addAll(torrents)
        notifyDataSetChanged()
    }

    inner class TorrentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        lateinit var torrent: M

        init {
            view.loadingView.hide()
            view.torrentView.setOnClickListener { openTopic(torrent.id) }
            view.setOnLongClickListener {
                val menu = PopupMenu(view.context, view)
                menu.inflate(R.menu.menu_torrents)
                menu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.action_remove -> {
                            remove(torrent.id)
                            true
                        }
                        // The row spinner stays until the download calls its consumed function.
                        R.id.action_download_magnet -> {
                            view.loadingView.show()
                            downloadMagnet(torrent.id) {
                                view.loadingView.hide()
                            }
                            true
                        }
                        R.id.action_download_torrent -> {
                            view.loadingView.show()
                            downloadTorrent(torrent.id) {
                                view.loadingView.hide()
                            }
                            true
                        }
                        else -> false
                    }
                }
                menu.show()
                true
            }
        }
    }
}
