/*
 * Shows search results in one fragment container, taking the query, category and page from the
 * activity's current intent. An ACTION_SEARCH intent carries the query as an extra, while any
 * other intent carries a URI whose query parameters hold the query, category and result offset.
 * Each new search, filter or token restore replaces the container's fragment and pushes the old
 * one onto the back stack. reloadPage pops that entry and retries the search fragment it reveals.
 * Every search fragment built here also sets the toolbar title and subtitle and saves its query to
 * recent suggestions.
 */
package ru.evlarix.android.flow.ui.activity.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.view.Menu
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.intentFor
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.getInt
import ru.evlarix.android.flow.model.search.RecentSearchProvider
import ru.evlarix.android.flow.transaction
import ru.evlarix.android.flow.ui.activity.AdsActivity
import ru.evlarix.android.flow.ui.activity.RestoreTokenActivity
import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment
import ru.evlarix.android.flow.ui.fragment.search.SearchFragment
import ru.evlarix.android.flow.ui.view.CustomSearchView

class SearchActivity : AdsActivity(), RestoreTokenActivity {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.transaction {
                replace(R.id.fragmentContainer, createFragmentFromIntent())
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.action_search).actionView as CustomSearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setQueryRefinementEnabled(true)
        // Expanding the search view fills in the current query without submitting it, because the
        // second argument is false.
        searchView.setOnActionViewExpandedAction { it.setQuery(searchQuery, false) }

        return true
    }

    override fun onNewIntent(newIntent: Intent) {
        // setIntent must come first because createFragmentFromIntent reads the query, category and
        // page through intent.
        setIntent(newIntent)
        supportFragmentManager.transaction {
            replace(R.id.fragmentContainer, createFragmentFromIntent())
            addToBackStack(SearchFragment::class.simpleName + intent.hashCode())
        }
    }

    override fun reloadPage() {
        // Retries only when an entry was popped, such as the RestoreTokenFragment pushed by
        // restoreToken; the fragment then shown is cast to SearchFragment, so the popped entry
        // must have covered one.
        if (supportFragmentManager.popBackStackImmediate()) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                    as SearchFragment
            fragment.retry()
        }
    }

    private fun createFragmentFromIntent(): SearchFragment {
        setTitle(getString(R.string.search_action_search))
        toolbar.subtitle = searchQuery
        SearchRecentSuggestions(this, RecentSearchProvider.AUTHORITY, RecentSearchProvider.MODE)
                .saveRecentQuery(searchQuery, null)
        return SearchFragment.createFragment(searchQuery, category, page)
    }

    private val category: String
        get() = when (intent.action) {
            // ACTION_SEARCH intents get an empty category here and page 1 below; only URI intents
            // are read for the f and start parameters.
            Intent.ACTION_SEARCH ->  ""
            else -> intent.data?.getQueryParameter(FORUM_PARAM) ?: ""
        }
    private val page: Int
        get() = when (intent.action) {
            Intent.ACTION_SEARCH -> 1
            // "start" is the offset of the first result, 50 results a page.
            else -> intent.data?.getQueryParameter(START_PARAM).getInt { it / 50 } + 1
        }
    private val searchQuery: String
        get() = when (intent.action) {
            Intent.ACTION_SEARCH -> intent.getStringExtra(SearchManager.QUERY)
            else -> intent.data?.getQueryParameter(QUERY_PARAM) ?: ""
        }

    fun filter(category: String) {
        // The rebuilt intent is created by intentFor with no action, so the getters take the URI
        // branch. It has no start parameter, so the page comes from getInt given a missing value.
        intent = getIntent(this, searchQuery, category)
        supportFragmentManager.transaction {
            replace(R.id.fragmentContainer, createFragmentFromIntent())
            addToBackStack(SearchFragment::class.simpleName + intent.hashCode())
        }
    }

    override fun restoreToken() {
        supportFragmentManager.transaction {
            // The same fade-in animation is used for both enter and exit.
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_in)
            replace(R.id.fragmentContainer, RestoreTokenFragment())
            addToBackStack(SearchFragment::class.simpleName + intent.hashCode())
        }
    }

    companion object {
        private const val FORUM_PARAM = "f"
        private const val QUERY_PARAM = "nm"
        private const val START_PARAM = "start"

        @JvmStatic
        fun getIntent(context: Context, query: String, category: String): Intent {
            return context.intentFor<SearchActivity>().apply {
                // The host string goes in through path() rather than authority(), followed by the
                // search path segment and the nm and f parameters that searchQuery and category
                // read back.
                data = Uri.Builder()
                        .scheme(context.getString(R.string.url_scheme_http))
                        .path(context.getString(R.string.url_rutracker_host))
                        .appendPath(context.getString(R.string.url_path_search))
                        .appendQueryParameter(QUERY_PARAM, query)
                        .appendQueryParameter(FORUM_PARAM, category)
                        .build()
            }
        }
    }
}
