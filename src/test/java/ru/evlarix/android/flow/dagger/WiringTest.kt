package ru.evlarix.android.flow.dagger

import android.os.Looper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.auth.UserCredentials
import ru.evlarix.android.flow.ui.activity.login.LoginActivity
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.start.StartActivity
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment

/**
 * The app's own wiring, through the real App: AppInjector and DaggerAppComponent inject the
 * screens, and Moxy, through MoxyReflector, binds their presenters and view states.
 */
@RunWith(RobolectricTestRunner::class)
class WiringTest {

    @Test
    fun startActivityIsInjectedAndItsPresenterReachesIt() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        // The injected presenter is the one Moxy attached the activity to.
        assertTrue(activity in activity.presenter.attachedViews)
        // With no saved session the presenter's command, sent through its view state, opens the
        // login screen and closes this one.
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name,
                shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun mainActivityFragmentGetsItsPresenterInjectedAndBound() {
        AuthManager(RuntimeEnvironment.getApplication())
                .saveAccount(UserCredentials("user", "password"), "token")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity in activity.presenter.attachedViews)
        // Without premium the main screen opens on the recent torrents.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue(fragment is RecentsFragment)
        val presenter = (fragment as RecentsFragment).presenter
        assertTrue(fragment in presenter.attachedViews)
        assertSame(presenter, fragment.providePresenter())
    }
}
