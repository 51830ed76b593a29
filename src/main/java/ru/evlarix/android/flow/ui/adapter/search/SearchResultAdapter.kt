package ru.evlarix.android.flow.ui.adapter.search

import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.getIcon
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.inflate
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.model.search.SearchResultSortType
import ru.evlarix.flow.models.search.SearchResultPage
import ru.evlarix.flow.models.search.SearchResultTorrent
import ru.evlarix.flow.models.topic.TorrentStatus

class SearchResultAdapter(
        private val openTopic: (topicId: Long) -> Unit,
        private val downloadMagnet: (topicId: Long, consumed: () -> Unit) -> Unit,
        private val downloadTorrent: (topicId: Long, consumed: () -> Unit) -> Unit
) : RecyclerView.Adapter<SearchResultAdapter.TorrentViewHolder>() {

    private val torrents: ArrayList<SearchResultTorrent> = arrayListOf()
    private var sortType: SearchResultSortType = SearchResultSortType.DEFAULT

    fun clear() {
        // The count has to be read before clearing, because the removed range is reported from it.
        val dataCount = torrents.size
        torrents.clear()
        notifyItemRangeRemoved(0, dataCount)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = torrents.size

    /**
     * Holders are recycled, so every branch below must set each badge, status text and tag view
     * explicitly, or values from an earlier row would remain visible.
     */
    override fun onBindViewHolder(holder: TorrentViewHolder, position: Int) {
        val torrent = torrents[position]
        // The click handlers read this field when clicked, not when created, so a recycled holder
        // acts on the row it is bound to now.
        holder.torrent = torrent

        holder.itemView.findViewById<TextView>(R.id.author).text = torrent.author
        holder.itemView.findViewById<TextView>(R.id.category).text = torrent.category
        holder.itemView.findViewById<TextView>(R.id.date).text = torrent.date
        holder.itemView.findViewById<TextView>(R.id.title).text = torrent.title
        // Closed, consumed and no-description topics show no seeds, leeches or size; all other
        // statuses show them.
        when (torrent.status) {
            TorrentStatus.CLOSED,
            TorrentStatus.CONSUMED,
            TorrentStatus.NO_DESCRIPTION -> {
                holder.itemView.findViewById<LinearLayout>(R.id.seedsBadge).hide()
                holder.itemView.findViewById<LinearLayout>(R.id.leechesBadge).hide()
                holder.itemView.findViewById<LinearLayout>(R.id.sizeBadge).hide()
            }
            else -> {
                holder.itemView.findViewById<LinearLayout>(R.id.seedsBadge).show()
                holder.itemView.findViewById<LinearLayout>(R.id.leechesBadge).show()
                holder.itemView.findViewById<LinearLayout>(R.id.sizeBadge).show()

                holder.itemView.findViewById<TextView>(R.id.seeds).text = torrent.seeds.toString()
                holder.itemView.findViewById<TextView>(R.id.leeches).text = torrent.leeches.toString()
                holder.itemView.findViewById<TextView>(R.id.size).text = torrent.size
            }
        }
        // Only the three statuses above get a status caption; every other status hides it.
        when (torrent.status) {
            TorrentStatus.CLOSED -> {
                holder.itemView.findViewById<TextView>(R.id.statusText).setText(R.string.topic_status_closed)
                holder.itemView.findViewById<TextView>(R.id.statusText).show()
            }
            TorrentStatus.CONSUMED -> {
                holder.itemView.findViewById<TextView>(R.id.statusText).setText(R.string.topic_status_consumed)
                holder.itemView.findViewById<TextView>(R.id.statusText).show()
            }
            TorrentStatus.NO_DESCRIPTION -> {
                holder.itemView.findViewById<TextView>(R.id.statusText).setText(R.string.topic_status_no_description)
                holder.itemView.findViewById<TextView>(R.id.statusText).show()
            }
            else -> holder.itemView.findViewById<TextView>(R.id.statusText).hide()
        }
        // An empty tags string hides the view instead of leaving a blank line.
        if (torrent.tags.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tags).text = torrent.tags
            holder.itemView.findViewById<TextView>(R.id.tags).show()
        } else {
            holder.itemView.findViewById<TextView>(R.id.tags).hide()
        }

        holder.itemView.findViewById<ImageView>(R.id.status).setImageResource(torrent.status.getIcon())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorrentViewHolder {
        return TorrentViewHolder(parent.inflate(R.layout.view_torrent))
    }

    /**
     * Appends the page to what is already held rather than replacing it, then re-sorts the whole
     * list, so new rows can land anywhere.
     */
    fun setData(data: SearchResultPage) {
        torrents.addAll(data.torrents)
        sort()
    }

    /**
     * Re-applies the stored sort type; the full refresh is needed because any position may have
     * moved.
     */
    fun sort() {
        torrents.sortWith(sortType.sortComparator)
        notifyDataSetChanged()
    }

    /**
     * Stores the type first so later pages added through setData keep this order.
     */
    fun sort(sortType: SearchResultSortType) {
        this.sortType = sortType
        sort()
    }

    inner class TorrentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var loading = false
        lateinit var torrent: SearchResultTorrent

        /**
         * At construction loading is always false, so the progress bar always starts hidden.
         */
        init {
            if (loading) {
                view.findViewById<ProgressBar>(R.id.loadingView).show()
            } else {
                view.findViewById<ProgressBar>(R.id.loadingView).hide()
            }
            view.findViewById<LinearLayout>(R.id.torrentView).setOnClickListener { openTopic(torrent.id) }
            view.setOnLongClickListener {
                val menu = PopupMenu(view.context, view)
                menu.inflate(R.menu.menu_torrents)
                // The menu resource is shared, and removing an item does not apply to search
                // results, so that entry is hidden.
                val itemRemove = menu.menu.findItem(R.id.action_remove)
                itemRemove.isVisible = false
                // Returning true marks the item as handled; unknown ids return false.
                menu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.action_download_magnet -> {
                            // The progress bar stays visible until the download callback calls its
                            // consumed function.
                            view.findViewById<ProgressBar>(R.id.loadingView).show()
                            downloadMagnet(torrent.id) {
                                view.findViewById<ProgressBar>(R.id.loadingView).hide()
                            }
                            true
                        }
                        R.id.action_download_torrent -> {
                            view.findViewById<ProgressBar>(R.id.loadingView).show()
                            downloadTorrent(torrent.id) {
                                view.findViewById<ProgressBar>(R.id.loadingView).hide()
                            }
                            true
                        }
                        else -> false
                    }
                }
                menu.show()
                // Consumes the long click so it does not also trigger a normal click.
                true
            }
        }
    }
}
