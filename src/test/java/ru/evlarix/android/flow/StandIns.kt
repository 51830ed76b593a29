package ru.evlarix.android.flow

import android.os.Looper
import android.preference.PreferenceManager

import com.arellomobile.mvp.MvpFacade
import com.google.firebase.database.FirebaseDatabase

import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

import ru.evlarix.android.flow.application.App
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.auth.UserCredentials
import ru.evlarix.billing.stub.BillingClient
import ru.evlarix.flow.stub.ProxyServer

/**
 * Starts the proxy stand-in for a test and points the app's settings at it, as a user would on the
 * settings screen. The first screen must be launched after this rule has run.
 */
class ProxyRule : ExternalResource() {

    val server = ProxyServer()

    val app: App get() = RuntimeEnvironment.getApplication() as App

    override fun before() {
        // Moxy keeps presenters, and the Firebase stand-in its tree, in process-wide stores; each
        // test starts with empty ones, as a new process would.
        MvpFacade.init()
        FirebaseDatabase.getInstance().reference.removeValue()
        server.start(Integer.getInteger("flow.port", 0))
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.pref_api_host_key), "127.0.0.1")
            .putString(app.getString(R.string.pref_api_port_key), server.port.toString())
            .apply()
    }

    override fun after() {
        server.shutdown()
        setPaid(false)
    }

    /** Logs the user in on the stand-in and saves the session as the login screen does. */
    fun logIn(name: String = "alice", password: String = "wonderland") {
        val token = server.logIn(name, password)
        AuthManager(app).saveAccount(UserCredentials(name, password), token)
    }

    /** Test-only: the billing stand-in answers paid (or unpaid again). App code has no such call. */
    fun setPaid(paid: Boolean) = ReflectionHelpers.setStaticField(BillingClient::class.java, "paid", paid)
}

/** Runs the main looper until [condition] holds, while the app's IO threads do their work. */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}
