/*
 * Sort directions for forum listings, each encoded as a string code.
 */
package ru.evlarix.flow.models.forum

enum class ForumSortOrder {
    ASCENDING,
    DESCENDING;

    fun value(): String {
        return when (this) {
            ASCENDING -> "1"
            DESCENDING -> "0"
        }
    }

    companion object {
        /**
         * Holds DEFAULT's name as a compile-time constant; keep the two in step.
         */
        const val DEFAULT_BY_NAME = "DESCENDING"
        val DEFAULT = DESCENDING
    }
}
