/*
 * A startup screen that implements StartView for a Moxy presenter, which Dagger injects and which
 * is then handed to Moxy through providePresenter. The presenter drives it: showLoading builds a
 * centred spinner, and showError hides that spinner and shows one of two dialogs. openLoginPage
 * and openMainPage close this screen before moving on. Retry calls presenter.checkAuthorization
 * again, so the loading and error cycle can repeat.
 */
package ru.evlarix.android.flow.ui.activity.start

import android.widget.RelativeLayout
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import java.io.PrintWriter
import java.io.StringWriter

import javax.inject.Inject

import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.email
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.openLogin
import ru.evlarix.android.flow.openMain
import ru.evlarix.android.flow.presentation.presenter.start.StartPresenter
import ru.evlarix.android.flow.presentation.view.start.StartView
import ru.evlarix.android.flow.ui.activity.BaseActivity

import timber.log.Timber

class StartActivity : BaseActivity(), StartView {

    private var loadingView: View? = null

    /**
     * Dagger fills this field, and Moxy gets the instance from providePresenter instead of
     * creating its own, so injection must happen before Moxy asks.
     */
    @InjectPresenter
    @Inject
    lateinit var presenter: StartPresenter

    @ProvidePresenter
    fun providePresenter(): StartPresenter = presenter

    override fun showLoading() {
        // Each call builds a new layout as the content view, and loadingView keeps only the latest
        // spinner for showError to hide.
        relativeLayout {
            loadingView = progressBar {
                topPadding = dip(256)
            }.apply {
                // These params replace the ones from progressBar so that CENTER_IN_PARENT centres
                // the spinner; the 256dp top padding moves it down inside its own bounds.
                layoutParams = RelativeLayout.LayoutParams(
                    wrapContent,
                    wrapContent
                ).apply {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }
        }
    }

    override fun showError(e: Throwable) {
        // If showLoading never ran, loadingView is null and nothing is hidden.
        loadingView?.hide()
        Timber.e(e, e.message)
        // An Error gets the not-available dialog; any other throwable, from the network or not,
        // gets the no-connection dialog with its retry.
        when (e) {
            is Error -> {
                val message = getString(R.string.start_not_available_message)
                alert(message) {
                    // OK and cancel both close the screen, so this case has no retry.
                    positiveButton(android.R.string.ok) { finish() }
                    onCancelled { finish() }
                }.show()
            }
            else -> {
                // The full stack trace is turned into a string here so that the report email body
                // can carry it.
                val stackTrace = StringWriter().also {
                    e.printStackTrace(PrintWriter(it))
                }
                val message = getString(R.string.start_no_connection_message)
                alert(message) {
                    positiveButton("Retry") { presenter.checkAuthorization() }
                    negativeButton("Send report") {
                        email(
                            getString(R.string.about_email),
                            "[Report]${getString(R.string.app_name)} 1.2.3",
                            "$stackTrace"
                        )
                    }
                    onCancelled { finish() }
                }.show()
            }
        }
    }

    /**
     * finish runs first, so this screen is not kept behind the next one.
     */
    override fun openLoginPage() {
        finish()
        openLogin()
    }

    override fun openMainPage() {
        finish()
        openMain()
    }
}
