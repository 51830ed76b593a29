package ru.evlarix.android.flow.presentation.presenter.login

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.auth.UserCredentials
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.login.LoginView
import ru.evlarix.flow.models.auth.AuthStatus

/**
 * Logs in through the proxy; on success the account, password and token are saved and the main
 * page opens. Used by both the login form and the skip screen.
 */
@InjectViewState
class LoginPresenter @Inject constructor(
    private val authManager: AuthManager,
    private val service: RuTrackerProxyService
) : RxPresenter<LoginView>() {

    // The captcha the server sent with its last answer; sent back with the user's answer.
    private var captchaSid = ""
    private var captchaCode = ""

    fun login(credentials: UserCredentials) {
        login(credentials, "", "", "")
    }

    fun login(credentials: UserCredentials, captcha: String) {
        login(credentials, captchaSid, captchaCode, captcha)
    }

    private fun login(credentials: UserCredentials,
                      captchaSid: String,
                      captchaCode: String,
                      captchaValue: String) {
        viewState.showLoading()
        disposable?.dispose()
        disposable = service.login(credentials, captchaSid, captchaCode, captchaValue)
            .subscribe({
                this.captchaSid = it.captchaSid.orEmpty()
                this.captchaCode = it.captchaCode.orEmpty()
                when (it.status) {
                    AuthStatus.OK -> {
                        authManager.saveAccount(credentials, it.token.orEmpty())
                        viewState.openMainPage()
                    }
                    // A blank URL means the server wants no captcha this time.
                    AuthStatus.WRONG_CREDITS -> viewState.showWrongCredentials(it.captchaUrl.orEmpty())
                    AuthStatus.CAPTCHA -> viewState.showCaptcha(it.captchaUrl.orEmpty())
                    AuthStatus.UNKNOWN_ERROR -> viewState.showError(Error("Unknown error"))
                }
            }, {
                viewState.showError(it)
            })
    }
}
