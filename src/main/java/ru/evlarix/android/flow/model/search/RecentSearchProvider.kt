/*
 * Configures the platform's recent-suggestions provider with its own class name as authority,
 * storing search queries only.
 */
package ru.evlarix.android.flow.model.search

import android.content.SearchRecentSuggestionsProvider

class RecentSearchProvider : SearchRecentSuggestionsProvider() {

    companion object {
        val AUTHORITY = RecentSearchProvider::class.java.name
        val MODE = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES
    }

    init {
        setupSuggestions(AUTHORITY, MODE)
    }

}
