package ru.evlarix.android.flow

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.Fragment

import org.jetbrains.anko.alert

import ru.evlarix.android.flow.ui.activity.about.AboutActivity
import ru.evlarix.android.flow.ui.activity.login.LoginActivity
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.settings.SettingsActivity
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity

fun Activity.openLogin() = startActivity(LoginActivity.getIntent(this))

/**
 * MainActivity's intent clears the task, so the main screen becomes the only one.
 */
fun Activity.openMain() = startActivity(MainActivity.getIntent(this))

fun Activity.openSettings() = startActivity(SettingsActivity.getIntent(this))

fun Activity.openAbout() = startActivity(Intent(this, AboutActivity::class.java))

fun Activity.openTopic(topicId: Long) = startActivity(TopicActivity.getIntent(this, topicId))

/**
 * Opens the app's page in the store app, or in a browser when no store app is installed.
 */
fun rateApp(activity: Activity) {
    val packageName = activity.packageName
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}

fun showPrivacy(activity: Activity) {
    activity.alert(R.string.privacy_message, R.string.privacy_title) {
        positiveButton(android.R.string.ok) { it.dismiss() }
    }.show()
}

/**
 * Explains why storage access is needed once the user has denied it for good, and offers the
 * app's system settings page, the only place left to allow it.
 */
fun showPermissionRequestRationale(fragment: Fragment) {
    val activity = fragment.requireActivity()
    activity.alert(R.string.permission_storage_message, R.string.permission_storage_title) {
        positiveButton(R.string.permission_action_settings) {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)))
        }
        negativeButton(android.R.string.cancel) { it.dismiss() }
    }.show()
}
