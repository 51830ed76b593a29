/*
 * Base for the app's screens: on creation it applies the night-mode preference from settings and
 * sends the user to login unless they are authorised and have saved credentials, with the start
 * and login screens exempt. settings and authManager are read in onCreate, so they must already be
 * injected by then. It also hands Dagger's fragment injector to fragments through
 * supportFragmentInjector.
 */
package ru.evlarix.android.flow.ui.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatDelegate

import com.arellomobile.mvp.MvpAppCompatActivity

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.dagger.Injectable
import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.openLogin
import ru.evlarix.android.flow.ui.activity.login.LoginActivity
import ru.evlarix.android.flow.ui.activity.start.StartActivity

abstract class BaseActivity: MvpAppCompatActivity(), HasSupportFragmentInjector, Injectable {

    @Inject protected lateinit var settings: Settings
    @Inject protected lateinit var supportFragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject protected lateinit var authManager: AuthManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        AppCompatDelegate.setDefaultNightMode(if (settings.nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        // Every screen except start and login requires an authorised user with saved credentials
        if (this !is StartActivity && this !is LoginActivity &&
            !(authManager.isAuthorised() && authManager.isUserCredentialsSaved())) {
            // The rejected screen is finished so it does not stay behind the login screen.
            finish()
            openLogin()
        }
    }

    override fun onRestart() {
        // The preference is applied again each time the activity comes back from being stopped.
        AppCompatDelegate.setDefaultNightMode(if (settings.nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        super.onRestart()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = supportFragmentInjector

}
