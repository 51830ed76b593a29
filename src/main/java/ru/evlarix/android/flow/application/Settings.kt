package ru.evlarix.android.flow.application

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.preference.PreferenceManager
import android.support.annotation.StringRes

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import ru.evlarix.android.flow.R

/**
 * The user's settings, read from the default shared preferences on every access, so a value
 * changed on the settings screen applies at once. Keys and defaults come from string resources,
 * the same keys the preference screen writes.
 */
@Singleton
class Settings @Inject constructor(private val context: Context) {

    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    val nightMode: Boolean get() = boolean(R.string.pref_night_mode_key)

    /** Text, because the preference screen stores it so; callers parse it. */
    val syncFavoritesInterval: String
        get() = string(R.string.pref_sync_favorites_interval_key, R.string.pref_sync_favorites_interval_default)

    val syncFavoritesBackground: Boolean get() = boolean(R.string.pref_sync_favorites_background_key)

    val syncFavoritesOnTabOpening: Boolean get() = boolean(R.string.pref_sync_favorites_on_tab_opening_key)

    val directOpenMagnet: Boolean get() = boolean(R.string.pref_direct_open_magnet_key)

    val directOpenTorrent: Boolean get() = boolean(R.string.pref_direct_open_torrent_key)

    val schemeHttp: String get() = string(R.string.pref_scheme_http_key, R.string.pref_scheme_http_default)

    val apiHost: String get() = string(R.string.pref_api_host_key, R.string.pref_api_host_default)

    /** Stored as an Int or as text (an edit-text preference); anything else gives the default. */
    val apiPort: Int
        get() {
            val default = context.getString(R.string.pref_api_port_default).toInt()
            return when (val value = preferences.all[context.getString(R.string.pref_api_port_key)]) {
                is Int -> value
                is String -> value.toIntOrNull() ?: default
                else -> default
            }
        }

    val apiDownloadPath: String
        get() = string(R.string.pref_api_download_path_key, R.string.pref_api_download_path_default)

    /**
     * Where downloaded .torrent files go: the saved folder, else the app's own downloads folder on
     * external storage (inside the FileProvider's paths), else one in its internal files.
     */
    val downloadFolder: File
        get() = preferences.getString(context.getString(R.string.pref_download_folder_key), null)?.let { File(it) }
            ?: context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)

    private fun boolean(@StringRes key: Int): Boolean =
        preferences.getBoolean(context.getString(key), false)

    private fun string(@StringRes key: Int, @StringRes default: Int): String =
        preferences.getString(context.getString(key), null) ?: context.getString(default)
}
