package ru.evlarix.flow.models.search

enum class SearchPeriod {
    ALL_TIME,
    TODAY,
    WEEK,
    MONTH;

    /**
     * The code is the number of days back from now; "-1" means no limit.
     */
    fun value(): String {
        return when (this) {
            ALL_TIME -> "-1"
            TODAY -> "1"
            WEEK -> "7"
            MONTH -> "30"
        }
    }

    companion object {
        /**
         * Must stay equal to DEFAULT's enum name, "ALL_TIME".
         */
        const val DEFAULT_BY_NAME = "ALL_TIME"
        val DEFAULT = ALL_TIME
    }
}
