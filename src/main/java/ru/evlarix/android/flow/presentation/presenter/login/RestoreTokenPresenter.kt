package ru.evlarix.android.flow.presentation.presenter.login

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.login.RestoreTokenView
import ru.evlarix.flow.models.auth.AuthStatus

/**
 * Logs in again with the saved credentials to get a fresh token, asking for a captcha when the
 * server wants one. Any other outcome sends the user to the login page.
 */
@InjectViewState
class RestoreTokenPresenter @Inject constructor(
    private val authManager: AuthManager,
    private val service: RuTrackerProxyService
) : RxPresenter<RestoreTokenView>() {

    // The captcha the server sent with its last answer; sent back with the user's answer.
    private var captchaSid = ""
    private var captchaCode = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        login("", "", "")
    }

    fun login(captcha: String) {
        login(captchaSid, captchaCode, captcha)
    }

    private fun login(captchaSid: String, captchaCode: String, captchaValue: String) {
        // Without saved credentials there is nothing to log in with.
        if (!authManager.isUserCredentialsSaved) {
            viewState.openLoginPage()
            return
        }
        viewState.showLoading()
        disposable?.dispose()
        disposable = service.login(authManager.savedUserCredentials, captchaSid, captchaCode, captchaValue)
            .subscribe({
                this.captchaSid = it.captchaSid.orEmpty()
                this.captchaCode = it.captchaCode.orEmpty()
                when (it.status) {
                    AuthStatus.OK -> {
                        authManager.updateToken(it.token.orEmpty())
                        viewState.onSuccess()
                    }
                    AuthStatus.CAPTCHA -> viewState.showCaptcha(it.captchaUrl.orEmpty())
                    else -> viewState.openLoginPage()
                }
            }, {
                viewState.openLoginPage()
            })
    }
}
