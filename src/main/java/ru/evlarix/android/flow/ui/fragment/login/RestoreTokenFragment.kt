/*
 * Switches between a progress state and a captcha form, animating each change on the root view,
 * and drives login through RestoreTokenPresenter. The presenter reports back through onSuccess,
 * openLoginPage, showCaptcha and showLoading. Only the captcha path needs input, which is checked
 * for blank text before login is called.
 */
package ru.evlarix.android.flow.ui.fragment.login

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.transitionseverywhere.TransitionManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_restore_token.*
import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.hide
import ru.evlarix.android.flow.hideKeyboard
import ru.evlarix.android.flow.loadUrl
import ru.evlarix.android.flow.openLogin
import ru.evlarix.android.flow.presentation.presenter.login.RestoreTokenPresenter
import ru.evlarix.android.flow.presentation.view.login.RestoreTokenView
import ru.evlarix.android.flow.show
import ru.evlarix.android.flow.ui.activity.RestoreTokenActivity
import ru.evlarix.android.flow.ui.fragment.BaseFragment

/**
 * Shown over a screen whose request got a 401: logs in again with the saved credentials, then lets
 * the host (a RestoreTokenActivity) reload its page.
 */
class RestoreTokenFragment : BaseFragment<RestoreTokenView, RestoreTokenPresenter>(), RestoreTokenView {

    @Inject
    @InjectPresenter
    override lateinit var presenter: RestoreTokenPresenter

    override val layoutRes: Int = R.layout.fragment_restore_token

    @ProvidePresenter
    override fun providePresenter(): RestoreTokenPresenter {
        return presenter
    }

    /**
     * Casts the host without a check, so the fragment must sit in an activity implementing
     * RestoreTokenActivity; otherwise this throws ClassCastException.
     */
    override fun onSuccess() {
        (activity as RestoreTokenActivity).reloadPage()
    }

    /**
     * Finishes the host before opening the login screen; both calls are skipped when the fragment
     * is detached and activity is null.
     */
    override fun openLoginPage() {
        activity?.finish()
        activity?.openLogin()
    }

    override fun showCaptcha(captchaUrl: String) {
        TransitionManager.beginDelayedTransition(viewGroup)
        progressBar.hide()
        restoreMessage.hide()
        captchaImage.show()
        captchaField.show()
        loginButton.show()
        captchaImage.loadUrl(captchaUrl)
        // The captcha-required error is set as soon as the form appears, before any input,
        // pointing the user to the field.
        captchaField.error = getString(R.string.login_error_captcha_required)
        captchaField.requestFocus()
    }

    override fun showLoading() {
        TransitionManager.beginDelayedTransition(viewGroup)
        progressBar.show()
        restoreMessage.show()
        captchaImage.hide()
        captchaField.hide()
        loginButton.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginButton.setOnClickListener { onLoginButtonClick() }
    }

    private fun onLoginButtonClick() {
        // Blank or whitespace-only text never reaches the presenter; the same error as in
        // showCaptcha is shown and focus stays on the field.
        if (captchaField.text.toString().isBlank()) {
            captchaField.error = getString(R.string.login_error_captcha_required)
            captchaField.requestFocus()
        } else {
            activity?.hideKeyboard()
            presenter.login(captchaField.text.toString())
        }
    }
}
