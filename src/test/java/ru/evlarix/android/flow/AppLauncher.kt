/*
 * Runs as a single JUnit method that chains activities: it builds StartActivity, then keeps taking
 * the next intent the application recorded as started and builds that activity in turn. When no
 * new intent arrives within three seconds, the current activity is treated as the last screen.
 * That screen's decor view is then walked for visible texts and drawn into a PNG. ProxyRule must
 * have run before StartActivity is built, because it writes the API host and port that the app
 * reads.
 */
package ru.evlarix.android.flow

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.io.File

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import ru.evlarix.android.flow.ui.activity.start.StartActivity

/**
 * The app's start command (README), not a test: Robolectric hosts the App, which launches its
 * launcher activity against the proxy stand-in, follows the screens it opens and shows the one it
 * reaches: its texts on the console and a picture in target/screen.png. With -Dflow.user and
 * -Dflow.password the user is logged in on the stand-in first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @get:Rule val proxy = ProxyRule()

    @Test
    fun launch() {
        // The login step runs only when the flow.user system property is set; if flow.password is
        // missing, the password is empty.
        System.getProperty("flow.user")?.let { proxy.logIn(it, System.getProperty("flow.password", "")) }
        var activity: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        while (true) {
            var next = shadowOf(proxy.app).nextStartedActivity
            // Each screen gets three seconds to start the next one; if none is started in that
            // window, the loop ends with the current activity.
            val end = System.currentTimeMillis() + 3000
            while (next == null && System.currentTimeMillis() < end) {
                // Calling waitUntil with an always-true condition idles the main looper once, so
                // posted callbacks that start an activity get to run.
                waitUntil { true }
                Thread.sleep(50)
                next = shadowOf(proxy.app).nextStartedActivity
            }
            if (next == null) break
            println("-> ${next.component?.shortClassName}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            // The started intent is passed to buildActivity, so the next screen sees the same
            // extras and action it was started with.
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // A width of zero means the view was never laid out, so it is measured and laid out at the
        // display size. Without this, createBitmap would get a zero size.
        if (root.width == 0) {
            val metrics = activity.resources.displayMetrics
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/screen.png")
    }

    /**
     * Walks the tree depth-first and skips hidden views with their subtrees. A TextView yields its
     * text, or its hint in brackets when the text is blank, or nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.hint?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
