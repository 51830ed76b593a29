/*
 * Models one page of a forum: child forums, topics, torrents and the page numbers ForumPage
 * requires.
 */
package ru.evlarix.flow.models.forum

import ru.evlarix.flow.models.ForumPage
import ru.evlarix.flow.models.Response

data class Forum(
    val id: Long = 0,
    val name: String = "",
    val type: ForumType = ForumType.DEFAULT,
    val children: MutableList<Forum> = mutableListOf(),
    override val currentPage: Int = 1,
    override val totalPages: Int = 1,
    val topics: MutableList<ForumTopic> = mutableListOf(),
    val torrents: MutableList<ForumTorrent> = mutableListOf(),
) : Response(), ForumPage {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var bookmark: Boolean = false
}
