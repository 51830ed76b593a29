/*
 * Forum bookmark holding its torrent ids and a count of new ones, with an ordering by that count.
 */
package ru.evlarix.android.flow.model.storage

import java.util.Comparator

data class ForumBookmark(
    val id: Long = 0,
    val title: String = "",
    val torrents: List<Long> = emptyList(),
    val newTorrents: Int = 0
) {
    companion object {
        // Bookmarks with more new torrents come first
        val COMPARATOR: Comparator<ForumBookmark> =
            Comparator { f, s -> s.newTorrents.compareTo(f.newTorrents) }
    }
}
