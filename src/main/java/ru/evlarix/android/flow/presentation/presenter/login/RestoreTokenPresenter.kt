package ru.evlarix.android.flow.presentation.presenter.login

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Single

import javax.inject.Inject

import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.login.RestoreTokenView
import ru.evlarix.flow.models.auth.AuthResponse
import ru.evlarix.flow.models.auth.AuthStatus

/**
 * Logs in again with the saved credentials to get a fresh token; when the server wants a captcha,
 * the user's answer is sent for the session it started. Any other outcome sends the user to the
 * login page.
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
        // Without saved credentials there is nothing to log in with.
        if (!authManager.isUserCredentialsSaved) {
            viewState.openLoginPage()
            return
        }
        login(service.login(authManager.savedUserCredentials))
    }

    // Answers the captcha for the session whose token came with the CAPTCHA answer.
    fun login(captcha: String) {
        login(service.login(captchaSid, captchaCode, captcha))
    }

    private fun login(request: Single<AuthResponse>) {
        viewState.showLoading()
        disposable?.dispose()
        disposable = request
            .subscribe({
                this.captchaSid = it.captchaSid.orEmpty()
                this.captchaCode = it.captchaCode.orEmpty()
                when (it.status) {
                    AuthStatus.OK -> {
                        authManager.updateToken(it.token.orEmpty())
                        viewState.onSuccess()
                    }
                    AuthStatus.CAPTCHA -> {
                        authManager.updateToken(it.token.orEmpty())
                        viewState.showCaptcha(it.captchaUrl.orEmpty())
                    }
                    else -> viewState.openLoginPage()
                }
            }, {
                viewState.openLoginPage()
            })
    }
}
