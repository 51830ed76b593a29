/*
 * Lets the user get past login by pressing continue, which asks LoginPresenter to log in with
 * default credentials built from string resources. The presenter answers through the LoginView
 * callbacks. showLoading disables the form and swaps the button for a progress bar. showCaptcha,
 * showWrongCredentials and showError re-enable the form and decide whether the captcha field and
 * image are visible. That visibility is the state onContinueButtonClick reads to choose between a
 * plain login and one that also sends the typed captcha.
 */
package ru.evlarix.android.flow.ui.fragment.login

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.transitionseverywhere.TransitionManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_skip.*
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
import ru.evlarix.android.flow.ui.fragment.BaseFragment
import timber.log.Timber

/**
 * Skipping the login form: logs in with the shared account, whose credentials are marked as
 * default (not the user's own). Back returns to the login form (LoginActivity's back stack).
 */
class SkipFragment : BaseFragment<LoginView, LoginPresenter>(), LoginView {

    /**
     * Set by injection and returned unchanged from providePresenter, which Moxy calls to obtain
     * this field's presenter.
     */
    @Inject
    @InjectPresenter
    override lateinit var presenter: LoginPresenter

    override val layoutRes: Int = R.layout.fragment_skip

    @ProvidePresenter
    override fun providePresenter(): LoginPresenter {
        return presenter
    }

    /**
     * Built anew on each read from string resources, so it can only be read while the fragment is
     * attached to a context.
     */
    private val defaultCredentials: UserCredentials
        get() = UserCredentials(
                getString(R.string.login_default_login),
                getString(R.string.login_default_password),
                default = true
        )

    override fun openMainPage() {
        // The login activity is finished before main is opened, so it does not stay below the main
        // screen.
        activity?.finish()
        activity?.openMain()
    }

    override fun showCaptcha(captchaUrl: String) {
        // Animates the visibility changes that follow within viewGroup.
        TransitionManager.beginDelayedTransition(viewGroup)
        setFormEnabled(true)
        progressBar.hide()
        continueButton.show()
        captchaField.show()
        captchaImage.show()
        captchaImage.loadUrl(captchaUrl)
        // The error is set at once, so the field is flagged as required before anything is typed.
        captchaField.error = getString(R.string.login_error_captcha_required)
        captchaField.requestFocus()
    }

    override fun showError(e: Throwable) {
        TransitionManager.beginDelayedTransition(viewGroup)
        setFormEnabled(true)
        progressBar.hide()
        continueButton.show()
        captchaField.hide()
        captchaImage.hide()
        alert(
                getString(R.string.login_error_no_connection_message),
                getString(R.string.login_error_no_connection_title)
        ) {
            positiveButton(android.R.string.ok) { it.dismiss() }
        }.show()
        // The alert always speaks of a missing connection, whatever the exception was; the real
        // cause goes only to the log.
        Timber.e(e, e.message)
    }

    override fun showLoading() {
        TransitionManager.beginDelayedTransition(viewGroup)
        setFormEnabled(false)
        progressBar.show()
        continueButton.hide()
    }

    /**
     * The shared account was refused; the message is shown, with a new captcha if one came.
     */
    override fun showWrongCredentials(captchaUrl: String) {
        TransitionManager.beginDelayedTransition(viewGroup)
        setFormEnabled(true)
        progressBar.hide()
        continueButton.show()
        // A blank URL means no captcha came with the refusal, so the captcha views are hidden and
        // the next press sends no captcha.
        if (captchaUrl.isNotBlank()) {
            captchaField.show()
            captchaImage.show()
            captchaImage.loadUrl(captchaUrl)
        } else {
            captchaField.hide()
            captchaImage.hide()
        }
        alert(getString(R.string.login_error_wrong_credentials)) {
            positiveButton(android.R.string.ok) { it.dismiss() }
        }.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        continueButton.setOnClickListener { onContinueButtonClick() }
    }

    private fun onContinueButtonClick() {
        // A hidden captcha field means none was requested, so the credentials go alone; otherwise
        // an empty captcha stops the request and the field is flagged instead.
        if (captchaField.visibility == View.GONE) presenter.login(defaultCredentials) else {
            if (captchaField.text.toString().isBlank()) {
                captchaField.error = getString(R.string.login_error_captcha_required)
                captchaField.requestFocus()
            } else {
                activity?.hideKeyboard()
                presenter.login(defaultCredentials, captchaField.text.toString())
            }
        }
    }

    /**
     * Only the captcha field and the button are toggled, since no credentials are typed on this
     * screen.
     */
    private fun setFormEnabled(enable: Boolean) {
        captchaField.isEnabled = enable
        continueButton.isEnabled = enable
    }
}
