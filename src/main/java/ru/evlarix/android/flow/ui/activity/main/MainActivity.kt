/*
 * Hosts the main screen: a navigation drawer whose items swap top-level screens inside one
 * fragment container, plus a search action in the toolbar. The launching intent picks the first
 * screen. Premium users get the forum, or a specific forum or category named in the URI query.
 * Everyone else gets the recent list. Top-level screens clear the back stack before replacing the
 * container, while forum and category pages are pushed onto it, so Back walks those pages and then
 * re-syncs the drawer highlight. On each resume, drawer item visibility is re-evaluated from the
 * billing state.
 */
package ru.evlarix.android.flow.ui.activity.main

import android.content.Context
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.view.Menu

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import hotchemi.android.rate.AppRate

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.nav_header_main.view.*

import org.jetbrains.anko.intentFor

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.consume
import ru.evlarix.android.flow.getInt
import ru.evlarix.android.flow.getLong
import ru.evlarix.android.flow.openAbout
import ru.evlarix.android.flow.openLogin
import ru.evlarix.android.flow.notConsume
import ru.evlarix.android.flow.openSettings
import ru.evlarix.android.flow.transaction
import ru.evlarix.android.flow.presentation.presenter.main.MainPresenter
import ru.evlarix.android.flow.presentation.view.main.MainView
import ru.evlarix.android.flow.ui.activity.AdsActivity
import ru.evlarix.android.flow.ui.activity.RestoreTokenActivity
import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment
import ru.evlarix.android.flow.ui.fragment.main.forum.BookmarksFragment
import ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment
import ru.evlarix.android.flow.ui.fragment.main.torrents.FavoritesFragment
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment
import ru.evlarix.android.flow.ui.view.CustomSearchView
import ru.evlarix.flow.models.forum.ForumType

class MainActivity : AdsActivity(), MainView, RestoreTokenActivity {

    /**
     * Injected and also declared to the MVP framework; providePresenter returns this same injected
     * instance, so the framework binds the object Dagger supplied.
     */
    @Inject @InjectPresenter lateinit var presenter: MainPresenter

    /**
     * False only while clearBackStack is popping; true at every other time.
     */
    var animationEnabled = true

    /**
     * Runs on a fresh creation and on every onNewIntent. A positive forum id wins over a category
     * id when both are present. For non-premium users the URI parameters are ignored and recents
     * opens.
     */
    private fun processIntent() {
        when {
            billingService.premium -> {
                navigationView.setCheckedItem(R.id.nav_forum)
                when {
                    forumId > 0 -> openForum(forumId, ForumType.FORUM, page)
                    categoryId > 0 -> openForum(categoryId, ForumType.CATEGORY)
                    else -> openForum()
                }
            }
            else -> {
                navigationView.setCheckedItem(R.id.nav_recent)
                openRecents()
            }
        }
    }

    /**
     * Recomputed from the current intent on every read, so the intent swapped in by onNewIntent is
     * picked up.
     */
    private val categoryId: Long get() = intent.data?.getQueryParameter("c").getLong()

    private val forumId: Long get() = intent.data?.getQueryParameter("f").getLong()

    /**
     * The lambda turns the start offset into a page number: start=100 gives 100/50+1 = 3, and
     * start=0 gives 1.
     */
    private val page: Int get() = intent.data?.getQueryParameter("start").getInt { it / 50 + 1 }

    /**
     * Used after Back pops an entry, so the drawer highlight follows whatever now sits in the
     * container; any other fragment type leaves the highlight unchanged.
     */
    private fun setNavigationCheckedItem() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        when (fragment) {
            is ForumFragment -> navigationView.setCheckedItem(R.id.nav_forum)
            is BookmarksFragment -> navigationView.setCheckedItem(R.id.nav_bookmarks)
            is FavoritesFragment -> navigationView.setCheckedItem(R.id.nav_favorites)
            is RecentsFragment -> navigationView.setCheckedItem(R.id.nav_recent)
        }
    }

    // Pops the whole back stack while transition animations are switched off.
    fun clearBackStack(fragmentManager: FragmentManager) {
        animationEnabled = false
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, synchronously, so a replace
        // that follows starts from an empty stack.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        animationEnabled = true
    }

    override fun onBackPressed() {
        when {
            // The order matters: an open drawer is closed first. popBackStackImmediate is true
            // only if an entry was popped. With an empty stack the default Back behaviour runs.
            drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
            supportFragmentManager.popBackStackImmediate() -> setNavigationCheckedItem()
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setSupportActionBar(toolbar)

        // Ties the toolbar's menu icon to the drawer; syncState then aligns the indicator with the
        // drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.main_navigation_drawer_open, R.string.main_navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        val headerView = navigationView.getHeaderView(0)
        headerView.logoutButton.setOnClickListener { presenter.logout() }

        // Every selection closes the drawer first. The nav_forum item returns openForum's result
        // directly instead of going through consume or notConsume.
        navigationView.setNavigationItemSelectedListener {
            drawer.closeDrawer(GravityCompat.START)
            when (it.itemId) {
                R.id.nav_about -> drawer.notConsume { openAbout() }
                R.id.nav_forum -> openForum()
                R.id.nav_bookmarks -> drawer.consume { openBookmarks() }
                R.id.nav_favorites -> drawer.consume { openFavorites() }
                R.id.nav_recent -> drawer.consume { openRecents() }
                R.id.nav_settings -> drawer.notConsume { openSettings() }
                R.id.nav_premium -> drawer.notConsume { billingService.offerPremium(this) }
                R.id.nav_ad_free -> drawer.notConsume { billingService.purchaseAdFree(this) }
                else -> drawer.notConsume {}
            }
        }

        // Skipped on restore because the fragment manager already restores the container, so
        // running it again would stack a second fragment.
        if (savedInstanceState == null) processIntent()

        // Starts tracking usage for the rating prompt, with the install-days threshold set to 5;
        // the next call shows the dialog only once its conditions are met.
        AppRate.with(this).setInstallDays(5).setShowLaterButton(true).monitor()
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Binds the search view to this activity's searchable configuration and lets users refine
        // a query from its suggestions.
        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        (menu.findItem(R.id.action_search).actionView as CustomSearchView)
                .run {
                    setSearchableInfo(manager.getSearchableInfo(componentName))
                    setQueryRefinementEnabled(true)
                }
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that categoryId, forumId and page read the new URI.
        this.intent = intent
        processIntent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes to the premium or ad-free state made while away show up
        // in the drawer.
        navigationView.menu.findItem(R.id.nav_forum).isVisible = billingService.premium
        navigationView.menu.findItem(R.id.nav_bookmarks).isVisible = billingService.premium
        navigationView.menu.findItem(R.id.nav_favorites).isVisible = billingService.premium
        navigationView.menu.findItem(R.id.nav_premium).isVisible = !billingService.premium
        navigationView.menu.findItem(R.id.nav_ad_free).isVisible = !billingService.adFree
    }

    fun openBookmarks() {
        // If a BookmarksFragment is already shown, nothing happens and its state is kept.
        // Otherwise the stack is cleared and the fragment replaced without a back-stack entry, so
        // Back from it leaves the activity.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) !is BookmarksFragment) {
            clearBackStack(supportFragmentManager)
            supportFragmentManager.transaction { replace(R.id.fragmentContainer, BookmarksFragment()) }
        }
    }

    fun openFavorites() {
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) !is FavoritesFragment) {
            clearBackStack(supportFragmentManager)
            supportFragmentManager.transaction { replace(R.id.fragmentContainer, FavoritesFragment()) }
        }
    }

    /**
     * The body runs inside withPremiumCheck, and that call's value is returned. ROOT clears the
     * stack and replaces the container without a back-stack entry. Other types are pushed with
     * slide animations under a name such as "ForumFragment#12-3" for id 12, page 3.
     */
    fun openForum(id: Long = 0L, type: ForumType = ForumType.ROOT, page: Int = 1): Boolean {
        return billingService.withPremiumCheck(this) {
            when (type) {
                ForumType.ROOT -> {
                    clearBackStack(supportFragmentManager)
                    supportFragmentManager.transaction {
                        replace(R.id.fragmentContainer, ForumFragment.createFragment())
                    }
                }
                else -> supportFragmentManager.transaction {
                    setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    replace(R.id.fragmentContainer, ForumFragment.createFragment(id, type, page))
                    addToBackStack("${ForumFragment::class.simpleName}#$id-$page")
                }
            }
            navigationView.setCheckedItem(R.id.nav_forum)
        }
    }

    override fun openLoginPage() {
        // Finishes this activity before opening the login screen.
        finish()
        openLogin()
    }

    fun openRecents() {
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) !is RecentsFragment) {
            clearBackStack(supportFragmentManager)
            supportFragmentManager.transaction { replace(R.id.fragmentContainer, RecentsFragment()) }
        }
    }

    @ProvidePresenter
    fun providePresenter() = presenter

    override fun reloadPage() {
        // Pops one entry. Only if something was popped and the revealed fragment is a
        // ForumFragment is retry called on it; with an empty stack nothing happens.
        if (supportFragmentManager.popBackStackImmediate()) {
            if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ForumFragment) {
                (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ForumFragment).retry()
            }
        }
    }

    override fun restoreToken() {
        // Stacked on top with a fade rather than replacing the stack, so Back returns to the
        // previous screen.
        supportFragmentManager.transaction {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_in)
            replace(R.id.fragmentContainer, RestoreTokenFragment())
            addToBackStack(RestoreTokenFragment::class.simpleName)
        }
    }

    override fun setUserName(username: String) {
        navigationView.getHeaderView(0).userName.text = username
    }

    companion object {
        @JvmStatic fun getIntent(context: Context): Intent = context.intentFor<MainActivity>().apply {
            // Adds the clear-task and clear-top flags to the intent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }

}
