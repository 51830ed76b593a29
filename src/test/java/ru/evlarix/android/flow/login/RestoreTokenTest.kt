/*
 * Opens SearchActivity with a search intent against the ProxyServer and checks how a failed list
 * load is recovered. After expireTokens the saved token is rejected and the list shows the
 * unauthorized error. Tapping that error either restores the session through RestoreTokenFragment,
 * asks for a captcha, or opens LoginActivity; other errors simply reload. A fragment lifecycle
 * callback records each fragment whose view appears, so a test can tell afterwards whether
 * RestoreTokenFragment was ever shown.
 */
package ru.evlarix.android.flow.login

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.auth.UserCredentials
import ru.evlarix.android.flow.ui.activity.login.LoginActivity
import ru.evlarix.android.flow.ui.activity.search.SearchActivity
import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment
import ru.evlarix.android.flow.ui.fragment.search.SearchFragment
import ru.evlarix.android.flow.waitUntil

/**
 * A list screen (an LceFragment, here the search results) that gets a 401
 * restores the session through RestoreTokenFragment, then reloads.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreTokenTest {

    @get:Rule val proxy = ProxyRule()

    private val authManager get() = AuthManager(proxy.app)

    /** Fragments whose view was created in the search screen, in order. */
    private val shown = mutableListOf<Fragment>()

    private fun openSearch(): SearchActivity {
        val intent = Intent(proxy.app, SearchActivity::class.java)
            .setAction(Intent.ACTION_SEARCH)
            .putExtra(SearchManager.QUERY, "road")
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The callback is registered after setup, so views created during setup are not recorded.
        // Passing false limits it to this manager's own fragments, not nested ones.
        search.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                shown += f
            }
        }, false)
        return search
    }

    /**
     * Waits for the error view and returns its text, so the caller can compare it with the
     * expected error string.
     */
    private fun SearchActivity.awaitErrorText(): String {
        waitUntil { isShown(R.id.errorView) }
        return findViewById<TextView>(R.id.errorText).text.toString()
    }

    /**
     * Results count as shown only when SearchFragment is back in the container, its list is
     * visible and the adapter holds at least one row.
     */
    private fun SearchActivity.awaitResults() = waitUntil {
        supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SearchFragment &&
            isShown(R.id.contentView) && findViewById<RecyclerView>(R.id.contentView).adapter!!.itemCount > 0
    }

    private fun logins() = proxy.server.requests.count { it.path.startsWith("/login") }

    @Test
    fun unauthorizedListLeadsThroughRestoreTokenBackToTheReloadedList() {
        // A valid session is saved first; expireTokens then makes the server reject it while the
        // app still holds it.
        proxy.logIn()
        val expired = authManager.token
        proxy.server.expireTokens()
        val search = openSearch()

        assertEquals(proxy.app.getString(R.string.error_unauthorized), search.awaitErrorText())
        search.click(R.id.errorView)

        search.awaitResults()
        // RestoreTokenFragment is the first fragment whose view appears after the tap, and the
        // back stack is empty once the list is back.
        assertTrue(shown.first() is RestoreTokenFragment)
        assertEquals(0, search.supportFragmentManager.backStackEntryCount)
        // Exactly one /login call is made, because the restore logs in again with the saved
        // credentials and gets a new token.
        assertEquals(1, logins())
        assertNotEquals(expired, authManager.token)
    }

    @Test
    fun restoreAsksTheCaptchaWhenTheServerWantsOne() {
        proxy.logIn()
        proxy.server.expireTokens()
        // Someone tried a wrong password for this user: the server now asks a captcha with the right one.
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${proxy.server.port}/login")
            .post(FormBody.Builder().add("username", "alice").add("password", "wrong").build()).build())
            .execute().close()
        // The list is opened only after the wrong-password request, so the restore's login meets
        // the captcha state.
        val search = openSearch()
        search.awaitErrorText()
        search.click(R.id.errorView)

        waitUntil { search.isShown(R.id.captchaField) }
        assertTrue(search.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is RestoreTokenFragment)
        assertEquals(proxy.app.getString(R.string.login_error_captcha_required), search.errorOf(R.id.captchaField))

        // A wrong answer gets a new captcha; the right one is sent for the session the captcha started.
        search.type(R.id.captchaField, "4321")
        // The wrong answer "4321" must bring the captcha field back, which the next wait checks
        // before the right answer is typed.
        search.click(R.id.loginButton)
        waitUntil { search.isShown(R.id.captchaField) }
        search.type(R.id.captchaField, "1234")
        search.click(R.id.loginButton)
        search.awaitResults()
        // The wrong password above and the restore's first attempt; the answers went to auth.
        assertEquals(2, logins())
        assertEquals(2, proxy.server.requests.count { it.path == "/auth" })
    }

    @Test
    fun failedRestoreOpensTheLoginPage() {
        // The token is real, but the saved password differs from the server's, so once the token
        // expires the restore's login fails.
        authManager.saveAccount(UserCredentials("alice", "old password"), proxy.server.logIn("alice", "wonderland"))
        proxy.server.expireTokens()
        val search = openSearch()
        search.awaitErrorText()
        search.click(R.id.errorView)

        // A failed restore starts LoginActivity and finishes the search screen.
        search.follow<LoginActivity>()
        assertTrue(search.isFinishing)
    }

    @Test
    fun otherErrorsRetryInPlace() {
        proxy.logIn()
        // With the server down, the first load fails with the no-connection error instead of
        // unauthorized.
        proxy.server.down = true
        val search = openSearch()
        assertEquals(proxy.app.getString(R.string.error_no_connection), search.awaitErrorText())

        proxy.server.down = false
        search.click(R.id.errorView)
        search.awaitResults()
        // A non-401 error reloads in place: no RestoreTokenFragment appears and no /login request
        // is made.
        assertTrue(shown.none { it is RestoreTokenFragment })
        assertEquals(0, logins())
    }
}
