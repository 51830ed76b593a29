package ru.evlarix.flow.models.search

enum class SearchSortType {
    DATE,
    TITLE,
    SIZE,
    SEEDS,
    LEECHES;

    /**
     * Each sort type maps to its own string code, from "0" to "4".
     */
    fun value(): String {
        return when (this) {
            DATE -> "0"
            TITLE -> "1"
            SIZE -> "2"
            SEEDS -> "3"
            LEECHES -> "4"
        }
    }

    companion object {
        /**
         * Must stay equal to DEFAULT's enum name, "DATE".
         */
        const val DEFAULT_BY_NAME = "DATE"
        val DEFAULT = DATE
    }
}
