/*
 * Kinds of forum node; Forum.type falls back to ROOT through DEFAULT.
 */
package ru.evlarix.flow.models.forum

enum class ForumType {
    ROOT,
    CATEGORY,
    FORUM;

    companion object {
        val DEFAULT = ROOT
    }
}
