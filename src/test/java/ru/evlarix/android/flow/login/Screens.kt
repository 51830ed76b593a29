package ru.evlarix.android.flow.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

import ru.evlarix.android.flow.waitUntil

/** Waits for the screen that [this] activity starts and returns its intent. */
fun Activity.awaitStarted(): Intent {
    var next: Intent? = null
    waitUntil { next = shadowOf(this).nextStartedActivity; next != null }
    return next!!
}

/** Follows [intent] to the activity it names, as the system would, and checks which one it is. */
inline fun <reified A : Activity> launch(intent: Intent): A {
    assertEquals(A::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

/** Waits for [this] activity to open an [A] and opens it. */
inline fun <reified A : Activity> Activity.follow(): A = launch(awaitStarted())

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Activity.errorOf(id: Int): String? = findViewById<TextView>(id).error?.toString()

fun Activity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** The alert dialog showing now, once one shows. */
fun awaitDialog(): AlertDialog {
    waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    return ShadowAlertDialog.getLatestAlertDialog()
}

fun AlertDialog.message(): String = shadowOf(this).message.toString()
