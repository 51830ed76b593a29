/*
 * Declares what an activity must support to restore a token and reload its page.
 */
package ru.evlarix.android.flow.ui.activity

interface RestoreTokenActivity {

    fun restoreToken()
    fun reloadPage()

}
