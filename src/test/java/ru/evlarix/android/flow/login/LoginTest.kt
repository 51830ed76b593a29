/*
 * Drives LoginActivity with real view clicks against the ProxyServer that ProxyRule starts. It
 * checks field errors, visibility, which activity is started next and what AuthManager saved.
 * Server answers arrive off the main thread, so each check after a request goes through waitUntil
 * or follow, which idle the main looper until the screen changes. Counts taken from
 * proxy.server.requests show whether the form sent anything and how many /login calls were made.
 */
package ru.evlarix.android.flow.login

import android.accounts.AccountManager
import android.app.AlertDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import ru.evlarix.android.flow.ProxyRule
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.auth.FlowAccount
import ru.evlarix.android.flow.model.auth.UserCredentials
import ru.evlarix.android.flow.ui.activity.login.LoginActivity
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.start.StartActivity
import ru.evlarix.android.flow.ui.fragment.login.LoginFragment
import ru.evlarix.android.flow.ui.fragment.login.SkipFragment
import ru.evlarix.android.flow.waitUntil

/** The login form (with its captcha) and Skip, against the proxy stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule val proxy = ProxyRule()

    /**
     * The getter builds a new AuthManager on each use, so every read reflects what the app has
     * stored by then.
     */
    private val authManager get() = AuthManager(proxy.app)

    private fun string(id: Int) = proxy.app.getString(id)

    /**
     * Counts every request whose path starts with /login, so a query string or a longer path still
     * counts.
     */
    private fun logins() = proxy.server.requests.count { it.path.startsWith("/login") }

    /**
     * Opens the login form directly, without StartActivity and its session check.
     */
    private fun loginForm(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Only the login and password fields are filled before the click; a captcha answer typed
     * earlier stays in its field and is sent too.
     */
    private fun LoginActivity.logIn(name: String, password: String) {
        type(R.id.loginField, name)
        type(R.id.passwordField, password)
        click(R.id.loginButton)
    }

    @Test
    fun newUserLandsOnTheLoginForm() {
        // With no saved account, StartActivity must start LoginActivity; follow asserts that the
        // started intent names it.
        val login = Robolectric.buildActivity(StartActivity::class.java).setup().get().follow<LoginActivity>()

        assertTrue(login.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is LoginFragment)
        assertTrue(login.isShown(R.id.loginField) && login.isShown(R.id.passwordField) && login.isShown(R.id.loginButton))
        assertFalse(login.isShown(R.id.captchaField))
        // Without a saved session the server is not asked at all.
        assertTrue(proxy.server.requests.isEmpty())
    }

    @Test
    fun emptyFieldsShowTheirErrorAndSendNothing() {
        val login = loginForm()

        // Each attempt has one blank field: first an empty login, then a password of a single
        // space, which must also count as blank.
        login.logIn("", "wonderland")
        assertEquals(string(R.string.login_error_field_required), login.errorOf(R.id.loginField))

        login.logIn("alice", " ")
        assertEquals(string(R.string.login_error_field_required), login.errorOf(R.id.passwordField))
        // Neither refused attempt may reach the server.
        assertTrue(proxy.server.requests.isEmpty())
    }

    @Test
    fun wrongPasswordShowsFieldErrorThenTheCaptchaLogsIn() {
        val login = loginForm()

        login.logIn("alice", "wrong")
        // The field error is set only after the server answers, so the test waits for it before
        // asserting.
        waitUntil { login.errorOf(R.id.loginField) != null }
        assertEquals(string(R.string.login_error_wrong_credentials), login.errorOf(R.id.loginField))
        assertFalse(login.isShown(R.id.captchaField))
        assertTrue(login.findViewById<android.view.View>(R.id.loginButton).isEnabled)

        // After a wrong password the server asks a captcha with the right one.
        login.logIn("alice", "wonderland")
        waitUntil { login.isShown(R.id.captchaField) }
        assertTrue(login.isShown(R.id.captchaImage))
        assertEquals(string(R.string.login_error_captcha_required), login.errorOf(R.id.captchaField))
        // An empty token means no session was saved while the captcha is pending.
        assertTrue(authManager.token.isEmpty())

        // A blank answer is refused on the form.
        val sent = logins()
        // The captcha field is still empty here; the /login count taken before and after shows
        // that this click sent nothing.
        login.click(R.id.loginButton)
        assertEquals(sent, logins())

        // These tests treat "1234" as the accepted captcha answer and use "9999" and "4321" as
        // wrong ones.
        login.type(R.id.captchaField, "1234")
        login.click(R.id.loginButton)
        login.follow<MainActivity>()
        // LoginActivity finishes itself once it has started MainActivity.
        assertTrue(login.isFinishing)
        assertEquals("alice", authManager.userName)
        assertTrue(authManager.isAuthorised)
    }

    @Test
    fun rightPasswordOpensMainAndTheNextLaunchGoesStraightThere() {
        val login = loginForm()
        login.logIn("alice", "wonderland")
        val main = login.follow<MainActivity>()
        assertFalse(main.isFinishing)
        // The password itself is saved alongside the token, not only the token.
        assertEquals(UserCredentials("alice", "wonderland"), authManager.savedUserCredentials)

        // A second StartActivity run with the saved session must reach MainActivity without
        // logging in again, so the /login count stays at one.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        start.follow<MainActivity>()
        assertEquals(1, logins())
    }

    @Test
    fun wrongPasswordWhileCaptchaIsAskedShowsBothAndAWrongAnswerAsksAgain() {
        val login = loginForm()
        login.logIn("bob", "wrong")
        waitUntil { login.errorOf(R.id.loginField) != null }

        // The second wrong password comes back with a new captcha, shown beside the field error.
        login.findViewById<android.widget.TextView>(R.id.loginField).error = null
        // The field error from the first attempt was cleared above, so the wait below ends only on
        // the error from this second attempt.
        login.logIn("bob", "wrong again")
        waitUntil { login.errorOf(R.id.loginField) != null }
        assertEquals(string(R.string.login_error_wrong_credentials), login.errorOf(R.id.loginField))
        assertTrue(login.isShown(R.id.captchaField) && login.isShown(R.id.captchaImage))

        // Right password, wrong answer: the captcha is asked again and nobody is logged in.
        login.type(R.id.captchaField, "9999")
        // The captcha answer was typed before logIn, which refills only the login and password.
        // The wrong answer is therefore sent together with the right password.
        login.logIn("bob", "builder")
        waitUntil { login.errorOf(R.id.captchaField) != null }
        assertEquals(string(R.string.login_error_captcha_required), login.errorOf(R.id.captchaField))
        assertTrue(authManager.token.isEmpty())
    }

    @Test
    fun serverDownShowsNoConnectionAlertAndTheFormAgain() {
        proxy.server.down = true
        val login = loginForm()
        login.logIn("alice", "wonderland")

        // The alert appears after the failed request. By then the form must be back, with the
        // button enabled and the progress bar hidden.
        val dialog = awaitDialog()
        assertEquals(string(R.string.login_error_no_connection_message), dialog.message())
        assertTrue(login.isShown(R.id.loginButton) && login.findViewById<android.view.View>(R.id.loginButton).isEnabled)
        assertFalse(login.isShown(R.id.progressBar))
        // Dismissing the alert with the positive button must close it without logging anyone in.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { !dialog.isShowing }
        assertFalse(authManager.isAuthorised)
    }

    @Test
    fun skipThenBackReturnsToTheLoginForm() {
        val login = loginForm()
        // SkipFragment replaces LoginFragment only after the click is handled, hence the wait.
        login.click(R.id.skipButton)
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SkipFragment }
        assertTrue(login.isShown(R.id.continueButton))

        // Back pops SkipFragment but leaves the activity open, so the login form can be used
        // again.
        login.onBackPressed()
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is LoginFragment)
        assertTrue(login.isShown(R.id.loginField))
        assertFalse(login.isFinishing)
    }

    @Test
    fun skipContinuesWithTheSharedAccountMarkedDefaultInPlaceOfAnEarlierOne() {
        // An earlier account with a known token is saved first, to show that Skip replaces it
        // instead of adding a second one.
        authManager.saveAccount(UserCredentials("alice", "wonderland"), "old token")
        val login = loginForm()
        login.click(R.id.skipButton)
        waitUntil { login.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SkipFragment }

        login.click(R.id.continueButton)
        login.follow<MainActivity>()

        assertEquals(UserCredentials("guest", "guest", default = true), authManager.savedUserCredentials)
        // Exactly one account of FlowAccount.TYPE remains after Skip.
        assertEquals(1, AccountManager.get(proxy.app).getAccountsByType(FlowAccount.TYPE).size)
        // The token must be new: not empty and not the one saved for the earlier account.
        assertTrue(authManager.token.isNotEmpty() && authManager.token != "old token")
    }
}
