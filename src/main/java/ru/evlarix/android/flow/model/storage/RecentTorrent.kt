package ru.evlarix.android.flow.model.storage

/**
 * Every property has a default, so the database can build it from a stored node. viewed is the
 * time the topic was last opened, in milliseconds; recents are listed newest first.
 */
data class RecentTorrent(
    override val id: Long = 0,
    override val category: String = "",
    override val title: String = "",
    override val tags: String = "",
    override val author: String = "",
    override val lastUpdate: String = "",
    override val changed: Boolean = false,
    val viewed: Long = 0
) : TorrentEntity
