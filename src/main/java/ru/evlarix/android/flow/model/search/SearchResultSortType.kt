/*
 * Pairs each search-result sort choice with a comparator over SearchResultTorrent: UP entries use
 * a field comparator as is, and DOWN entries wrap the same one with reversedComparator.
 * getReversed switches direction on the same field, and DEFAULT picks DATE_DOWN.
 */
package ru.evlarix.android.flow.model.search

import java.util.Comparator

import ru.evlarix.android.flow.reversedComparator
import ru.evlarix.flow.models.search.SearchResultTorrent

enum class SearchResultSortType(val sortComparator: Comparator<SearchResultTorrent>) {

    TITLE_UP(SearchResultTorrent.titleComparator),
    TITLE_DOWN(SearchResultTorrent.titleComparator.reversedComparator()),
    CATEGORY_UP(SearchResultTorrent.categoryComparator),
    CATEGORY_DOWN(SearchResultTorrent.categoryComparator.reversedComparator()),
    SIZE_UP(SearchResultTorrent.sizeComparator),
    SIZE_DOWN(SearchResultTorrent.sizeComparator.reversedComparator()),
    DATE_UP(SearchResultTorrent.dateComparator),
    DATE_DOWN(SearchResultTorrent.dateComparator.reversedComparator()),
    SEEDS_UP(SearchResultTorrent.seedsComparator),
    SEEDS_DOWN(SearchResultTorrent.seedsComparator.reversedComparator()),
    LEECHES_UP(SearchResultTorrent.leechesComparator),
    LEECHES_DOWN(SearchResultTorrent.leechesComparator.reversedComparator());

    /**
     * Maps each constant to its partner on the same field, so two calls return the original.
     * Because the when is exhaustive, a new constant will not compile until it is paired here.
     */
    fun getReversed(): SearchResultSortType {
        return when (this) {
            TITLE_UP -> TITLE_DOWN
            TITLE_DOWN -> TITLE_UP
            CATEGORY_UP -> CATEGORY_DOWN
            CATEGORY_DOWN -> CATEGORY_UP
            SIZE_UP -> SIZE_DOWN
            SIZE_DOWN -> SIZE_UP
            DATE_UP -> DATE_DOWN
            DATE_DOWN -> DATE_UP
            SEEDS_UP -> SEEDS_DOWN
            SEEDS_DOWN -> SEEDS_UP
            LEECHES_UP -> LEECHES_DOWN
            LEECHES_DOWN -> LEECHES_UP
        }
    }

    companion object {
        /**
         * Lets Java callers read DEFAULT as a static getter on the enum instead of going through
         * Companion.
         */
        @JvmStatic
        val DEFAULT = DATE_DOWN
    }

}
