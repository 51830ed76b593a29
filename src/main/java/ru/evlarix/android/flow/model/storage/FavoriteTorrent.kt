/*
 * Immutable favorite-torrent record implementing TorrentEntity; every field has a default, so it
 * can be built with no arguments.
 */
package ru.evlarix.android.flow.model.storage

data class FavoriteTorrent(
    override val id: Long = 0,
    override val category: String = "",
    override val title: String = "",
    override val tags: String = "",
    override val author: String = "",
    override val lastUpdate: String = "",
    override val changed: Boolean = false
) : TorrentEntity
