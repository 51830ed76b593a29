/*
 * Shows one forum's contents in a RecyclerView: sub-forums, topics and torrents are kept in
 * separate groups and flattened into one list on every lookup. setForum fills the groups and clear
 * empties them. getItemCount, getItemViewType and onBindViewHolder each rebuild the flat list, so
 * positions always match the current groups and their expanded state. View holders remember their
 * bound item and send clicks to the constructor callbacks, while header clicks turn the arrow icon
 * and insert or remove that group's rows just below the header.
 */
package ru.evlarix.android.flow.ui.adapter.forum

import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView

import kotlinx.android.synthetic.main.view_forum.view.*
import kotlinx.android.synthetic.main.view_header.view.*
import kotlinx.android.synthetic.main.view_topic.view.*
import kotlinx.android.synthetic.main.view_torrent.view.*

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.getIcon
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.inflate
import ru.evlarix.android.flow.show
import ru.evlarix.flow.models.forum.Forum
import ru.evlarix.flow.models.forum.ForumTopic
import ru.evlarix.flow.models.forum.ForumTorrent
import ru.evlarix.flow.models.forum.ForumType
import ru.evlarix.flow.models.topic.TorrentStatus

/**
 * openTopic receives a topic or torrent id, and openForum receives a forum id and type. Each
 * download callback receives a torrent id and a function that hides that row's loading view.
 */
class ForumAdapter(private val openTopic: (Long) -> Unit, private val openForum: (Long, ForumType) -> Unit,
                   private val downloadMagnet: (Long, () -> Unit) -> Unit,
                   private val downloadTorrent: (Long, () -> Unit) -> Unit) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Starts as ROOT, so no headers appear until setForum sets a FORUM type.
     */
    private var forumType = ForumType.ROOT

    /**
     * Groups are kept in the order setForum adds them (sub-forums, topics, torrents), and each
     * group can hold a different item type.
     */
    private val groups: MutableList<ItemsGroup<*>> = mutableListOf()

    // Group headers are shown only for a regular forum with more than one group
    private fun getFlatItemList(): List<Any> {
        // Example: a FORUM with 3 sub-forums (expanded) and 5 topics (collapsed) gives [header,
        // f1, f2, f3, header], so the count is 5.
        val list = mutableListOf<Any>()
        groups.forEach {
            if (forumType == ForumType.FORUM && groups.size > 1) {
                list.add(it)
                if (it.isExpanded) {
                    list.addAll(it.items)
                }
            } else {
                list.addAll(it.items)
            }
        }
        return list
    }

    private fun onHeaderClicked(header: ItemsGroup<*>) {
        // The index is looked up before the toggle, and the header itself is always in the list.
        // Example: a header at 4 with 5 items inserts or removes positions 5 to 9.
        val headerIndex = getFlatItemList().indexOf(header)
        // The group's state changes before notifying, so getItemCount already matches the range
        // being announced.
        if (header.isExpanded) {
            header.collapse()
            notifyItemRangeRemoved(headerIndex + 1, header.items.size)
        } else {
            header.expand()
            notifyItemRangeInserted(headerIndex + 1, header.items.size)
        }
    }

    private fun setUpForum(holder: ForumViewHolder, forum: Forum) {
        holder.forum = forum
        holder.itemView.forumTitle.text = forum.name
    }

    private fun setUpHeader(holder: HeaderViewHolder, header: ItemsGroup<*>) {
        holder.header = header
        holder.itemView.header.setText(header.titleId)
        // A collapsed header gets the closed rotation with zero duration, so it is drawn already
        // turned and does not animate; an expanded one gets the open rotation the same way.
        if (header.isCollapsed) {
            holder.itemView.headerIcon.rotateCounterclockwise()
        } else {
            holder.itemView.headerIcon.rotateClockwise()
        }
    }

    private fun setUpTopic(holder: TopicViewHolder, topic: ForumTopic) {
        holder.topic = topic
        holder.itemView.topicTitle.text = topic.title
        holder.itemView.topicAuthor.text = topic.author
    }

    private fun setUpTorrent(holder: TorrentViewHolder, torrent: ForumTorrent) {
        holder.torrent = torrent
        // Date and category are always hidden for rows in this list.
        holder.itemView.date.hide()
        holder.itemView.category.hide()
        holder.itemView.title.text = torrent.title
        if (torrent.tags.isNotEmpty()) {
            holder.itemView.tags.text = torrent.tags
            holder.itemView.tags.show()
        } else {
            holder.itemView.tags.hide()
        }
        holder.itemView.author.text = torrent.author
        // Both when blocks treat CLOSED, CONSUMED and NO_DESCRIPTION alike: those hide the badges
        // and show status text, and all other statuses do the reverse. Every branch sets
        // visibility explicitly, so a recycled holder never keeps the previous row's state.
        when(torrent.status) {
            TorrentStatus.CLOSED, TorrentStatus.CONSUMED, TorrentStatus.NO_DESCRIPTION -> {
                holder.itemView.seedsBadge.hide()
                holder.itemView.leechesBadge.hide()
                holder.itemView.sizeBadge.hide()
            }
            else -> {
                holder.itemView.seedsBadge.show()
                holder.itemView.leechesBadge.show()
                holder.itemView.sizeBadge.show()
                holder.itemView.seeds.text = torrent.seeds
                holder.itemView.leeches.text = torrent.leeches
                holder.itemView.size.text = torrent.size
            }
        }
        when(torrent.status) {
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
        // The status icon is set for every status, including the three that also show status text.
        holder.itemView.status.setImageResource(torrent.status.getIcon())
    }

    /**
     * Only the groups are emptied; forumType keeps its last value until the next setForum.
     */
    fun clear() {
        groups.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The message builds the flat list a second time only to name the unexpected class.
        return when (getFlatItemList()[position]) {
            is ItemsGroup<*> -> TYPE_HEADER
            is Forum -> TYPE_FORUM
            is ForumTopic -> TYPE_TOPIC
            is ForumTorrent -> TYPE_TORRENT
            else -> throw IllegalStateException("Unknown item type " + getFlatItemList()[position]::class)
        }
    }

    override fun getItemCount(): Int {
        return getFlatItemList().size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder using the same type constants, so each holder class
        // matches its item type.
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                setUpHeader(holder as HeaderViewHolder, getFlatItemList()[position] as ItemsGroup<*>)
            }
            TYPE_FORUM -> {
                setUpForum(holder as ForumViewHolder, getFlatItemList()[position] as Forum)
            }
            TYPE_TOPIC -> {
                setUpTopic(holder as TopicViewHolder, getFlatItemList()[position] as ForumTopic)
            }
            TYPE_TORRENT -> {
                setUpTorrent(holder as TorrentViewHolder, getFlatItemList()[position] as ForumTorrent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(parent.inflate(R.layout.view_header))
            TYPE_FORUM -> ForumViewHolder(parent.inflate(R.layout.view_forum))
            TYPE_TOPIC -> TopicViewHolder(parent.inflate(R.layout.view_topic))
            TYPE_TORRENT -> TorrentViewHolder(parent.inflate(R.layout.view_torrent))
            else -> throw IllegalStateException("Unknown view type $viewType")
        }
    }

    inner class ForumViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * The click listener reads this at click time, so it uses whichever forum was bound last;
         * reading it before any bind throws UninitializedPropertyAccessException.
         */
        lateinit var forum: Forum

        init {
            item.forumTitle.setOnClickListener {
                openForum(forum.id, forum.type)
            }
        }
    }

    inner class TopicViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        internal lateinit var topic: ForumTopic

        init {
            item.topicView.setOnClickListener {
                openTopic(topic.id)
            }
        }
    }

    inner class TorrentViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        internal lateinit var torrent: ForumTorrent

        init {
            item.torrentView.setOnClickListener {
                openTopic(torrent.id)
            }
            // A long press anywhere on the row opens the torrent menu with the remove action
            // hidden. Returning true consumes the event.
            item.setOnLongClickListener {
                val popup = PopupMenu(item.context, item)
                popup.inflate(R.menu.menu_torrents)
                popup.menu.findItem(R.id.action_remove).isVisible = false
                popup.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.action_download_magnet -> {
                            // The loading view is shown before the request starts and is hidden
                            // only by the lambda passed to the callback.
                            item.loadingView.show()
                            downloadMagnet(torrent.id) {
                                item.loadingView.hide()
                            }
                            true
                        }
                        R.id.action_download_torrent -> {
                            item.loadingView.show()
                            downloadTorrent(torrent.id) {
                                item.loadingView.hide()
                            }
                            true
                        }
                        else -> false
                    }
                }
                popup.show()
                true
            }
        }
    }

    inner class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        internal lateinit var header: ItemsGroup<*>

        init {
            item.headerView.setOnClickListener {
                // The direction comes from the state before onHeaderClicked flips it. An expanded
                // header turns counterclockwise to its collapsed angle over 300 ms, and a
                // collapsed one turns clockwise.
                if (header.isExpanded) {
                    item.headerIcon.rotateCounterclockwise(300L)
                } else {
                    item.headerIcon.rotateClockwise(300L)
                }
                onHeaderClicked(header)
            }
        }
    }

    /**
     * Rotates 270 to 360 degrees about the view's centre. fillAfter keeps the end angle, and the
     * default duration of 0 snaps straight to it.
     */
    fun ImageView.rotateClockwise(duration: Long = 0) {
        val rotate = RotateAnimation(270f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.fillAfter = true
        rotate.duration = duration
        this.animation = rotate
    }

    /**
     * Mirrors rotateClockwise, going from 360 back to 270 degrees.
     */
    fun ImageView.rotateCounterclockwise(duration: Long = 0) {
        val rotate = RotateAnimation(360f, 270f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.fillAfter = true
        rotate.duration = duration
        this.animation = rotate
    }

    companion object {
        /**
         * These values must stay distinct because getItemViewType and onCreateViewHolder both map
         * on them.
         */
        const val TYPE_HEADER = 0
        const val TYPE_FORUM = 1
        const val TYPE_TOPIC = 2
        const val TYPE_TORRENT = 3
    }

    /**
     * New groups are appended without clearing the old ones, so call clear first to replace the
     * contents. Only non-empty lists become groups, so a forum with only torrents gets one group
     * and no header.
     */
    fun setForum(forum: Forum) {
        forumType = forum.type
        if (forum.children.isNotEmpty()) {
            groups.add(ItemsGroup(R.string.forum_subforums_title, forum.children))
        }
        if (forum.topics.isNotEmpty()) {
            groups.add(ItemsGroup(R.string.forum_topics_title, forum.topics))
        }
        if (forum.torrents.isNotEmpty()) {
            groups.add(ItemsGroup(R.string.forum_torrents_title, forum.torrents))
        }
        notifyDataSetChanged()
    }
}
