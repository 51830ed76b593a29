/*
 * Holds a topic's id, title and author; defaults allow empty construction.
 */
package ru.evlarix.flow.models.forum

data class ForumTopic(
    val id: Long = 0,
    val title: String = "",
    val author: String = "",
)
