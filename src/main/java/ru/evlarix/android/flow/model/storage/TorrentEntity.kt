package ru.evlarix.android.flow.model.storage

/**
 * A torrent kept in the user's lists. lastUpdate is the topic's value when it was stored, and
 * changed marks a stored torrent whose topic has been updated since.
 */
interface TorrentEntity {
    val id: Long
    val category: String
    val title: String
    val tags: String
    val author: String
    val lastUpdate: String
    val changed: Boolean
}
