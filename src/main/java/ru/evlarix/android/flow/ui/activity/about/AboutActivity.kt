package ru.evlarix.android.flow.ui.activity.about

import android.os.Bundle

import kotlinx.android.synthetic.main.activity_about.*

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.ui.activity.BaseActivity

/**
 * Hosts AboutFragment, which the layout declares; Up and Back return to the previous screen.
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
