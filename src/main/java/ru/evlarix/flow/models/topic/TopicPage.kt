/*
 * Holds one page of a topic with its position among the topic's pages, its comments as one string
 * and optional torrent details; the defaults describe page 1 of 1.
 */
package ru.evlarix.flow.models.topic

import java.io.Serializable

import ru.evlarix.flow.models.ForumPage
import ru.evlarix.flow.models.Response

class TopicPage(val id: Long = 0,
                override val currentPage: Int = 1,
                override val totalPages: Int = 1,
                val comments: String = "",
                val torrentData: TorrentData? = null) : Response(), ForumPage, Serializable
