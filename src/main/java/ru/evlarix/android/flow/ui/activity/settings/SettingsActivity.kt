/*
 * A settings screen built on BillingActivity that also supplies Dagger's injector for its support
 * fragments. onCreate inflates the layout and makes the toolbar the action bar with an Up arrow.
 * Both the Up arrow and the back button go through openMain instead of the default handling.
 */
package ru.evlarix.android.flow.ui.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem

import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_settings.*

import org.jetbrains.anko.intentFor

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.openMain
import ru.evlarix.android.flow.ui.activity.BillingActivity

class SettingsActivity : BillingActivity(), HasSupportFragmentInjector {

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = context.intentFor<SettingsActivity>()
    }

    /**
     * Dagger must fill this field before any fragment asks for it, because supportFragmentInjector
     * returns it directly and an unset lateinit throws.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // This must follow setContentView, since the synthetic toolbar reference is looked up in
        // the inflated layout.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                openMain()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The default finish is skipped here, so back takes the same openMain path as Up.
     */
    override fun onBackPressed() {
        openMain()
    }
}
