/*
 * Sort direction with a default of DESCENDING; value() maps each direction to the code "1" or "2".
 */
package ru.evlarix.flow.models.search

enum class SearchSortOrder {
    ASCENDING,
    DESCENDING;

    companion object {
        val DEFAULT = DESCENDING
        const val DEFAULT_BY_NAME = "DESCENDING"
    }

    fun value(): String {
        return when (this) {
            ASCENDING -> "1"
            DESCENDING -> "2"
        }
    }
}
