/*
 * Carries one torrent's details as a serializable data class whose fields are all read-only except
 * favorite, which callers can change in place.
 */
package ru.evlarix.flow.models.topic

import java.io.Serializable

data class TorrentData(val id: Long = 0,
                       val title: String = "",
                       val status: TorrentStatus = TorrentStatus.NOT_APPROVED,
                       val category: String = "",
                       val tags: String = "",
                       val author: String = "",
                       val seeds: Int = 0,
                       val leeches: Int = 0,
                       val size: String = "",
                       val magnetLink: String = "",
                       val overview: String = "",
                       val lastUpdate: String = "",
                       var favorite: Boolean = false) : Serializable
{
    // Rebuilt on each read by joining title and tags with a space, so title "Film" and tags "[HD]"
    // give "Film [HD]".
    val name: String
        get()
        {
            return "$title $tags"
        }
}
