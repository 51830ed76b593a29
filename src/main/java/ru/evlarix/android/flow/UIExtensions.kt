/*
 * Kotlin extension helpers for Android views and screens: they toggle visibility, enabled state
 * and refresh state, inflate layouts, hide the keyboard, load images with Picasso, show an
 * indefinite Snackbar and run fragment transactions. The consume helpers run a handler and return
 * a fixed Boolean, and the DrawerLayout forms also close the start drawer.
 */
package ru.evlarix.android.flow

import android.app.Activity
import android.content.Context
import android.support.annotation.LayoutRes
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.squareup.picasso.Picasso

/**
 * Runs f first, then closes the drawer, then returns true; notConsume does the same but returns
 * false.
 */
inline fun DrawerLayout.consume(f: () -> Unit): Boolean {

    f()

    closeDrawer(GravityCompat.START)

    return true

}



inline fun consume(f: () -> Unit): Boolean {

    f()

    return true

}



inline fun View.disable() {

    isEnabled = false

}



inline fun View.enable() {

    isEnabled = true

}



inline fun View.hide() {

    visibility = View.GONE

}



fun Activity.hideKeyboard() {

    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // With no focused view nothing is hidden, since the window token comes from the focused view.
    currentFocus?.let {

        inputManager.hideSoftInputFromWindow(it.windowToken, 0)

    }

}



inline fun SwipeRefreshLayout.hideRefreshing() {

    isRefreshing = false

}



/**
 * With attachToRoot false the parent only supplies layout params, and the caller must add the
 * returned view itself.
 */
inline fun ViewGroup.inflate(

        @LayoutRes layoutRes: Int,

        attachToRoot: Boolean = false

): View = LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)



inline fun View.invisible() {

    visibility = View.INVISIBLE

}



inline fun View.isVisible() = visibility == View.VISIBLE



inline fun ImageView.loadUrl(url: String) {

    // The same drawable shows while the image loads and when loading fails.
    Picasso.with(context).load(url)

            .placeholder(R.drawable.ic_error_placeholder)

            .error(R.drawable.ic_error_placeholder)

            .into(this)

}



inline fun DrawerLayout.notConsume(f: () -> Unit): Boolean {

    f()

    closeDrawer(GravityCompat.START)

    return false

}



inline fun View.show() {

    visibility = View.VISIBLE

}



inline fun SwipeRefreshLayout.showRefreshing() {

    isRefreshing = true

}



inline fun Fragment.snackIndefinite(message: String, params: Snackbar.() -> Snackbar) {

    // view!! throws if the fragment has no view at that moment; params must return the Snackbar
    // that gets shown.
    params(Snackbar.make(view!!, message, Snackbar.LENGTH_INDEFINITE)).show()

}



inline fun FragmentManager.transaction(

        transaction: FragmentTransaction.() -> FragmentTransaction

) {

    val trans = transaction(beginTransaction())

    // Any exception from commit, such as the one thrown once state is saved, leads to
    // commitAllowingStateLoss on the same transaction.
    try {

        trans.commit()

    } catch (e: Exception) {

        trans.commitAllowingStateLoss()

    }

}
