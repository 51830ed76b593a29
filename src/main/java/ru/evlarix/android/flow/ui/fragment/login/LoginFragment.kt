/*
 * Login screen that checks input locally, then hands credentials to the presenter. When the
 * captcha field is visible, the captcha answer goes along too. The presenter answers through the
 * LoginView callbacks for loading, error, captcha, wrong credentials and success. Each callback
 * animates the change, switches the form between enabled and disabled, and swaps the progress bar
 * with the login button. Captcha visibility is the state shared between the callbacks and the
 * click handler: it decides whether a captcha answer is required and which login overload is
 * called.
 */
package ru.evlarix.android.flow.ui.fragment.login

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.transitionseverywhere.TransitionManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_login.*
import org.jetbrains.anko.support.v4.alert
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.hideKeyboard
import ru.evlarix.android.flow.loadUrl
import ru.evlarix.android.flow.model.auth.UserCredentials
import ru.evlarix.android.flow.openMain
import ru.evlarix.android.flow.presentation.presenter.login.LoginPresenter
import ru.evlarix.android.flow.presentation.view.login.LoginView
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.ui.activity.login.LoginActivity
import ru.evlarix.android.flow.ui.fragment.BaseFragment
import timber.log.Timber

class LoginFragment : BaseFragment<LoginView, LoginPresenter>(), LoginView {

    /**
     * This field is filled by injection and then given to Moxy through providePresenter. Injection
     * must therefore happen before the binder asks for the presenter, or reading the lateinit
     * property throws.
     */
    @Inject
    @InjectPresenter
    override lateinit var presenter: LoginPresenter

    override val layoutRes: Int = R.layout.fragment_login

    @ProvidePresenter
    override fun providePresenter(): LoginPresenter {
        return presenter
    }

    /**
     * Finishes the current activity and then starts the main screen from it. Both calls are
     * skipped when the fragment has no activity.
     */
    override fun openMainPage() {
        activity?.finish()
        activity?.
                openMain()
    }

    /**
     * Making the captcha visible means the next login click requires an answer and sends it with
     * the credentials.
     */
    override fun showCaptcha(captchaUrl: String) {
        TransitionManager.beginDelayedTransition(viewGroup)
        setFormEnabled(true)
        progressBar.hide()
        loginButton.show()
        captchaField.show()
        captchaImage.show()
        captchaImage.loadUrl(captchaUrl)
        captchaField.error = getString(R.string.login_error_captcha_required)
        captchaField.requestFocus()
    }

    /**
     * Every failure is shown as the same no-connection alert, whatever the throwable is. The
     * captcha is hidden, so the next attempt uses the plain login call.
     */
    override fun showError(e: Throwable) {
        TransitionManager.beginDelayedTransition(viewGroup)
        setFormEnabled(true)
        progressBar.hide()
        loginButton.show()
        captchaField.hide()
        captchaImage.hide()
        alert(
                getString(R.string.login_error_no_connection_message),
                getString(R.string.login_error_no_connection_title)
        ) {
            positiveButton(android.R.string.ok) { it.dismiss() }
        }.show()
        Timber.e(e, e.message)
    }

    /**
     * Locks the form and replaces the login button with the progress bar until one of the other
     * callbacks restores them.
     */
    override fun showLoading() {
        TransitionManager.beginDelayedTransition(viewGroup)
        setFormEnabled(false)
        progressBar.show()
        loginButton.hide()
    }

    override fun showWrongCredentials(captchaUrl: String) {
        TransitionManager.beginDelayedTransition(viewGroup)
        setFormEnabled(true)
        progressBar.hide()
        loginButton.show()
        loginField.error = getString(R.string.login_error_wrong_credentials)
        loginField.requestFocus()
        // A blank URL means the retry needs no captcha. Hiding the field also switches the next
        // click back to the plain login overload.
        if (captchaUrl.isNotBlank()) {
            captchaField.show()
            captchaImage.show()
            captchaImage.loadUrl(captchaUrl)
        } else {
            captchaField.hide()
            captchaImage.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginButton.setOnClickListener { onLoginButtonClick() }
        skipButton.setOnClickListener { onSkipButtonClick() }
    }

    /**
     * Checks login, then password, then captcha, and stops at the first blank field. For example,
     * if both login and password are empty, only the login field gets an error and focus.
     */
    private fun onLoginButtonClick() {
        if (loginField.text.toString().isBlank()) {
            loginField.error = getString(R.string.login_error_field_required)
            loginField.requestFocus()
        } else if (passwordField.text.toString().isBlank()) {
            passwordField.error = getString(R.string.login_error_field_required)
            passwordField.requestFocus()
        } else if (captchaField.text.toString().isBlank() && captchaField.visibility == View.VISIBLE) {
            captchaField.error = getString(R.string.login_error_captcha_required)
            captchaField.requestFocus()
        } else {
            activity?.hideKeyboard()
            val userCredentials = UserCredentials(
                    loginField.text.toString(),
                    passwordField.text.toString()
            )
            // The captcha overload is used whenever the captcha field is anything other than GONE.
            if (captchaField.visibility == View.GONE) presenter.login(userCredentials) else {
                presenter.login(userCredentials, captchaField.text.toString())
            }
        }
    }

    /**
     * The cast throws if the fragment is hosted by anything other than LoginActivity.
     */
    private fun onSkipButtonClick() {
        (activity as LoginActivity).skip()
    }

    /**
     * All inputs and both buttons change together, so nothing can be edited or submitted twice
     * while a request is loading.
     */
    private fun setFormEnabled(enable: Boolean) {
        TransitionManager.beginDelayedTransition(viewGroup)
        loginField.isEnabled = enable
        passwordField.isEnabled = enable
        captchaField.isEnabled = enable
        loginButton.isEnabled = enable
        skipButton.isEnabled = enable
    }
}
