/*
 * Describes one torrent row in a forum listing; seeds, leeches and size stay raw strings.
 */
package ru.evlarix.flow.models.forum

import ru.evlarix.flow.models.topic.TorrentStatus

data class ForumTorrent(
    val id: Long = 0,
    val title: String = "",
    val status: TorrentStatus = TorrentStatus.NOT_APPROVED,
    val tags: String = "",
    val author: String = "",
    val seeds: String = "",
    val leeches: String = "",
    val size: String = "",
)
