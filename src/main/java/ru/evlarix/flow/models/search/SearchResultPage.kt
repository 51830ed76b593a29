package ru.evlarix.flow.models.search

import ru.evlarix.flow.models.ForumPage
import ru.evlarix.flow.models.Response

/**
 * One page of search results; an empty page is page 1 of 1 with no torrents.
 */
data class SearchResultPage(
    val torrents: MutableList<SearchResultTorrent> = mutableListOf(),
    override val currentPage: Int = 1,
    override val totalPages: Int = 1,
) : Response(), ForumPage
