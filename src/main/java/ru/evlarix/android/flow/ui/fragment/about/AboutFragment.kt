/*
 * Builds the About screen from the about preference XML and attaches a click action to preferences
 * looked up by key string resources. The actions compose an email, rate the app or show the
 * privacy screen, and the licenses click is consumed. The version row gets a fixed summary.
 */
package ru.evlarix.android.flow.ui.fragment.about

import android.os.Bundle
import android.support.v7.preference.PreferenceFragmentCompat
import org.jetbrains.anko.support.v4.email
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.rateApp
import ru.evlarix.android.flow.showPrivacy

class AboutFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.about)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // findPreference only works after super.onCreate, because
        // PreferenceFragmentCompat.onCreate calls onCreatePreferences, which loads the XML. A key
        // missing from the XML returns null, and the chained call then throws.
        findPreference(getString(R.string.about_email_developer_key)).setOnPreferenceClickListener {
            // The lambda's result, and so the click's result, is whatever email returns.
            email(getString(R.string.about_email),
                    getString(R.string.app_name) + " 1.2.3")
        }
        findPreference(getString(R.string.about_rate_app_key)).setOnPreferenceClickListener {
            rateApp(requireActivity())
            true
        }
        findPreference(getString(R.string.about_view_licenses_key)).setOnPreferenceClickListener {
            true
        }
        findPreference(getString(R.string.about_view_privacy_key)).setOnPreferenceClickListener {
            showPrivacy(requireActivity())
            true
        }
        findPreference(getString(R.string.about_version_key)).apply {
            summary = "1.2.3"
        }
    }
}
