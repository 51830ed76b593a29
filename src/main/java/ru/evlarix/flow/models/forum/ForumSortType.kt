/*
 * Sort keys for forum listings, encoded as string codes "0" to "2".
 */
package ru.evlarix.flow.models.forum

enum class ForumSortType {
    LAST_MESSAGE,
    TITLE,
    DATE;

    fun value(): String {
        return when (this) {
            LAST_MESSAGE -> "0"
            TITLE -> "1"
            DATE -> "2"
        }
    }

    companion object {
        /**
         * Must stay equal to DEFAULT's enum name.
         */
        const val DEFAULT_BY_NAME = "DATE"
        val DEFAULT = DATE
    }
}
