/*
 * Builds StartActivity against the ProxyServer with different saved sessions and checks which
 * activity it starts and which requests it made. Counts by path prefix show the steps: /index
 * checks the saved token, and /login is a fresh login with the saved credentials. Connection
 * failures show an alert whose positive button runs the check again.
 */
package ru.evlarix.android.flow.login

import android.app.AlertDialog
import android.preference.PreferenceManager

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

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
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.start.StartActivity

/** StartActivity checks the saved session and routes, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule val proxy = ProxyRule()

    private val authManager get() = AuthManager(proxy.app)

    private fun launchStart(): StartActivity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun requests(path: String) = proxy.server.requests.count { it.path.startsWith(path) }

    @Test
    fun expiredTokenWithSavedCredentialsLogsInAgainSilently() {
        proxy.logIn()
        val expired = authManager.token
        proxy.server.expireTokens()

        // The first launch finds the token expired and logs in once with the saved credentials.
        launchStart().follow<MainActivity>()
        assertEquals(1, requests("/login"))
        assertNotEquals(expired, authManager.token)

        // The new token was kept: the next launch's request is accepted without logging in again.
        launchStart().follow<MainActivity>()
        // The second launch adds an /index request but no /login, giving two /index requests in
        // total, one per launch.
        assertEquals(1, requests("/login"))
        assertEquals(2, requests("/index"))
    }

    @Test
    fun serverDownShowsNoConnectionDialogWhoseRetryChecksAgain() {
        proxy.logIn()
        proxy.server.down = true
        val start = launchStart()

        val dialog = awaitDialog()
        assertEquals(proxy.app.getString(R.string.start_no_connection_message), dialog.message())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Still down: the check runs again and fails again.
        val again = awaitDialog()
        // Retrying while the server is still down must show a new dialog instance, not the old one
        // again.
        assertTrue(again !== dialog)

        proxy.server.down = false
        // Retrying after the server is back up reaches MainActivity and finishes StartActivity.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        start.follow<MainActivity>()
        assertTrue(start.isFinishing)
    }

    @Test
    fun unreadableAnswerShowsNoConnectionDialogToo() {
        proxy.logIn()
        // Another server answers on the API port, with a status line that is not HTTP.
        val other = MockWebServer().apply { enqueue(MockResponse().setStatus("garbled")); start() }
        PreferenceManager.getDefaultSharedPreferences(proxy.app).edit()
            .putString(proxy.app.getString(R.string.pref_api_port_key), other.port.toString()).apply()

        launchStart()
        assertEquals(proxy.app.getString(R.string.start_no_connection_message), awaitDialog().message())
        // This extra server is shut down here because ProxyRule only shuts down its own.
        other.shutdown()
    }

    @Test
    fun rejectedTokenWithoutSavedPasswordGoesToLogin() {
        // With an empty saved password no silent login is tried: the token is checked once,
        // rejected, and LoginActivity opens.
        authManager.saveAccount(UserCredentials("alice", ""), "unknown token")

        launchStart().follow<LoginActivity>()
        assertEquals(1, requests("/index"))
        assertEquals(0, requests("/login"))
    }

    @Test
    fun expiredTokenWithOutdatedPasswordGoesToLogin() {
        // The token is valid at first but the saved password is not the server's, so after expiry
        // the single login attempt fails.
        authManager.saveAccount(UserCredentials("alice", "old password"), proxy.server.logIn("alice", "wonderland"))
        proxy.server.expireTokens()

        launchStart().follow<LoginActivity>()
        assertEquals(1, requests("/login"))
    }
}
