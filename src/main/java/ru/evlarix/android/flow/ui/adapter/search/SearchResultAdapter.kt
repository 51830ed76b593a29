/*
 * Shows torrent search results in a RecyclerView and keeps every page added so far in one list.
 * The list is re-sorted with the current sort type whenever a page is added or the sort type
 * changes. Each row shows either seed, leech and size badges or a status label, depending on the
 * torrent's status. A tap opens the topic. A long press offers magnet or torrent downloads, and
 * each download keeps a loading overlay up until the caller reports completion.
 */
package ru.evlarix.android.flow.ui.adapter.search

import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.view_torrent.view.*

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.getIcon
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.inflate
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.model.search.SearchResultSortType
import ru.evlarix.flow.models.search.SearchResultPage
import ru.evlarix.flow.models.search.SearchResultTorrent
import ru.evlarix.flow.models.topic.TorrentStatus

/**
 * Each download callback receives a consumed function, and the row's loading overlay is hidden
 * only when the caller invokes it.
 */
class SearchResultAdapter(
        private val openTopic: (topicId: Long) -> Unit,
        private val downloadMagnet: (topicId: Long, consumed: () -> Unit) -> Unit,
        private val downloadTorrent: (topicId: Long, consumed: () -> Unit) -> Unit
) : RecyclerView.Adapter<SearchResultAdapter.TorrentViewHolder>() {

    /**
     * setData appends pages here and never replaces them, so only clear empties the list.
     */
    private val torrents: ArrayList<SearchResultTorrent> = arrayListOf()
    /**
     * Stored so that pages added later through setData follow the last chosen order.
     */
    private var sortType: SearchResultSortType = SearchResultSortType.DEFAULT

    fun clear() {
        // The count is read before clearing because the removal notice needs the old size.
        val dataCount = torrents.size
        torrents.clear()
        notifyItemRangeRemoved(0, dataCount)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = torrents.size

    override fun onBindViewHolder(holder: TorrentViewHolder, position: Int) {
        val torrent = torrents[position]
        holder.torrent = torrent

        holder.itemView.author.text = torrent.author
        holder.itemView.category.text = torrent.category
        holder.itemView.date.text = torrent.date
        holder.itemView.title.text = torrent.title
        // Holders are reused, so both branches set visibility explicitly; otherwise badges hidden
        // for a closed row would stay hidden on the next row bound to that holder.
        when (torrent.status) {
            TorrentStatus.CLOSED,
            TorrentStatus.CONSUMED,
            TorrentStatus.NO_DESCRIPTION -> {
                holder.itemView.seedsBadge.hide()
                holder.itemView.leechesBadge.hide()
                holder.itemView.sizeBadge.hide()
            }
            else -> {
                holder.itemView.seedsBadge.show()
                holder.itemView.leechesBadge.show()
                holder.itemView.sizeBadge.show()

                holder.itemView.seeds.text = torrent.seeds.toString()
                holder.itemView.leeches.text = torrent.leeches.toString()
                holder.itemView.size.text = torrent.size
            }
        }
        // Only CLOSED, CONSUMED and NO_DESCRIPTION get a label, matching the three statuses whose
        // badges are hidden above.
        when (torrent.status) {
            TorrentStatus.CLOSED -> {
                holder.itemView.statusText.setText(R.string.topic_status_closed)
                holder.itemView.statusText.show()
            }
            TorrentStatus.CONSUMED -> {
                holder.itemView.statusText.setText(R.string.topic_status_consumed)
                holder.itemView.statusText.show()
            }
            TorrentStatus.NO_DESCRIPTION -> {
                holder.itemView.statusText.setText(R.string.topic_status_no_description)
                holder.itemView.statusText.show()
            }
            else -> holder.itemView.statusText.hide()
        }
        // An empty tags string hides the view instead of leaving a blank line.
        if (torrent.tags.isNotEmpty()) {
            holder.itemView.tags.text = torrent.tags
            holder.itemView.tags.show()
        } else {
            holder.itemView.tags.hide()
        }

        holder.itemView.status.setImageResource(torrent.status.getIcon())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorrentViewHolder {
        return TorrentViewHolder(parent.inflate(R.layout.view_torrent))
    }

    fun setData(data: SearchResultPage) {
        torrents.addAll(data.torrents)
        sort()
    }

    fun sort() {
        // Sorting can move any item, so the whole list is refreshed rather than single positions.
        torrents.sortWith(sortType.sortComparator)
        notifyDataSetChanged()
    }

    fun sort(sortType: SearchResultSortType) {
        // Stored before sorting so that sort() uses the new comparator.
        this.sortType = sortType
        sort()
    }

    inner class TorrentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Property initializers run before init, so the check below sees false and the overlay
         * starts hidden.
         */
        var loading = false
        /**
         * Set on each bind; the listeners read it when clicked, so they act on the torrent
         * currently shown.
         */
        lateinit var torrent: SearchResultTorrent

        init {
            if (loading) {
                view.loadingView.show()
            } else {
                view.loadingView.hide()
            }
            view.torrentView.setOnClickListener { openTopic(torrent.id) }
            view.setOnLongClickListener {
                val menu = PopupMenu(view.context, view)
                menu.inflate(R.menu.menu_torrents)
                // The shared torrents menu is reused here with its remove action hidden.
                menu.menu.findItem(R.id.action_remove).isVisible = false
                menu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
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
                // Returning true consumes the long press.
                true
            }
        }
    }
}
