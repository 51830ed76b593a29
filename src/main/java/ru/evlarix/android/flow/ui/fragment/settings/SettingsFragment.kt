/*
 * Builds the settings screen from the preferences XML and attaches each entry's listener once the
 * view exists. Night mode recreates the activity, and the favorites-sync entries are enabled by
 * premium status and schedule or reschedule the background job. Two history entries clear stored
 * data after a yes/no dialog, while the about entries open mail, app rating and version text.
 * Dagger injects storage, scheduler, settings and billing dependencies before super.onCreate, so
 * every listener can use them. A refused storage permission under request code 1 can lead to a
 * rationale.
 */
package ru.evlarix.android.flow.ui.fragment.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.support.v4.app.ActivityCompat
import android.support.v7.preference.Preference
import android.support.v7.preference.PreferenceFragmentCompat
import android.view.View
import android.widget.Toast
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.email
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.application.Settings
import ru.evlarix.android.flow.billing.BillingService
import ru.evlarix.android.flow.model.search.RecentSearchProvider
import ru.evlarix.android.flow.model.storage.FirebaseService
import ru.evlarix.android.flow.rateApp
import ru.evlarix.android.flow.showPermissionRequestRationale
import ru.evlarix.android.flow.sync.ServicesScheduler

class SettingsFragment : PreferenceFragmentCompat() {

    @Inject lateinit var repository: FirebaseService
    @Inject lateinit var scheduler: ServicesScheduler
    @Inject lateinit var settings: Settings
    @Inject lateinit var billingService: BillingService

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because PreferenceFragmentCompat creates its
        // preferences there, and every lateinit field must be set before any callback touches it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning true accepts the new value, and recreating the activity rebuilds the screen
        // with the new mode.
        findPreference(getString(R.string.pref_night_mode_key)).onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, _ ->
                    requireActivity().recreate()
                    true
                }
        val syncFavoritesBackground =
                findPreference(getString(R.string.pref_sync_favorites_background_key))
        val syncFavoritesInterval =
                findPreference(getString(R.string.pref_sync_favorites_interval_key))
        val syncFavoritesOnOpen =
                findPreference(getString(R.string.pref_sync_favorites_on_tab_opening_key))

        // shouldDisableView greys out the row while it is disabled, so both sync entries look
        // unusable unless getPremium returns true.
        syncFavoritesBackground.shouldDisableView = true
        syncFavoritesBackground.isEnabled = billingService.getPremium()

        syncFavoritesOnOpen.shouldDisableView = true
        syncFavoritesOnOpen.isEnabled = billingService.getPremium()

        // newValue is the switch's pending Boolean. With a stored interval of "30", turning the
        // switch on calls scheduleSyncFavoritesJob(true, 30). A non-numeric interval skips
        // scheduling, but the interval entry is still updated.
        syncFavoritesBackground.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            settings.syncFavoritesInterval.toIntOrNull()?.let {
                scheduler.scheduleSyncFavoritesJob(newValue as Boolean, it)
            }
            // The && short-circuits, so for non-premium users the entry is disabled without
            // evaluating the cast. Otherwise it follows the new switch state.
            syncFavoritesInterval.isEnabled = billingService.getPremium() && newValue as Boolean
            true
        }

        // A new value such as "60" reschedules the job with 60. A non-numeric value skips
        // rescheduling, yet returning true still saves it.
        syncFavoritesInterval.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            (newValue as String).toIntOrNull()?.let {
                scheduler.rescheduleSyncFavoritesJob(it)
            }
            true
        }

        // Returning true only marks the click as handled; history is cleared only from the
        // dialog's positive button.
        findPreference(getString(R.string.pref_clear_search_history_key)).onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    alert(R.string.pref_clear_search_history_question) {
                        positiveButton(android.R.string.yes) {
                            // Clears saved query suggestions through the recent-search provider,
                            // using the same authority and mode constants the provider declares.
                            SearchRecentSuggestions(
                                    activity,
                                    RecentSearchProvider.AUTHORITY,
                                    RecentSearchProvider.MODE
                            ).clearHistory()
                            Toast.makeText(
                                            activity,
                                            R.string.pref_clear_search_history_toast,
                                            Toast.LENGTH_SHORT
                                    )
                                    .show()
                        }
                        // Dismissing the dialog on "no" leaves the history untouched.
                        negativeButton(android.R.string.no) { it.dismiss() }
                    }.show()
                    true
                }

        findPreference(getString(R.string.pref_clear_browsing_history_key)).onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    alert(R.string.pref_clear_browsing_history_question) {
                        positiveButton(android.R.string.yes) {
                            // Removal of browsing history is delegated to the injected repository;
                            // the toast is shown straight after the call without waiting for any
                            // result.
                            repository.clearRecents()
                            Toast.makeText(
                                            activity,
                                            R.string.pref_clear_browsing_history_toast,
                                            Toast.LENGTH_SHORT
                                    )
                                    .show()
                        }
                        negativeButton(android.R.string.no) { it.dismiss() }
                    }.show()
                    true
                }

        findPreference(getString(R.string.about_email_developer_key))
                .onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val address = getString(R.string.about_email)
            // The subject is the app name followed by the same version text shown in the version
            // entry, for example "<app name> 1.2.3", and the body is blank.
            val subject = "${getString(R.string.app_name)} 1.2.3"
            email(address, subject, "")
        }

        findPreference(getString(R.string.about_rate_app_key))
                .onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // rateApp receives the hosting activity; requireActivity throws if the fragment is no
            // longer attached.
            rateApp(requireActivity())
            true
        }

        findPreference(getString(R.string.about_view_licenses_key))
                .onPreferenceClickListener = Preference.OnPreferenceClickListener { true }

        // The version summary is a literal string and matches the text used in the email subject.
        findPreference(getString(R.string.about_version_key))
                .setSummary("1.2.3")
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // Request code 1 handles the storage permission result. Other codes reach the superclass
        // only on API 23 and above, where runtime permissions exist.
        when (requestCode) {
            1 -> {
                // The rationale appears only when the first result is not granted and the system
                // will not show its own explanation, such as after a refusal with "don't ask
                // again". An empty result array also counts as not granted, because firstOrNull
                // gives null.
                if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(
                                        requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                ) {
                    showPermissionRequestRationale(this)
                }
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }
}
