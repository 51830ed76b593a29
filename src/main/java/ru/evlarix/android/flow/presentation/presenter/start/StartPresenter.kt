/*
 * Decides where the start screen goes at launch: onFirstViewAttach runs checkAuthorization, which
 * shows loading and then either opens login or checks the stored session by requesting the main
 * page. If that check returns 401, it logs in again with the saved credentials when they exist, or
 * opens login when they don't. Any other failure is shown as an error. checkIndex and tryLogin
 * share one disposable field and dispose the earlier request before they start a new one, so only
 * the latest request can update the view.
 */
package ru.evlarix.android.flow.presentation.presenter.start

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import retrofit2.HttpException

import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.model.network.RuTrackerProxyService
import ru.evlarix.android.flow.presentation.presenter.RxPresenter
import ru.evlarix.android.flow.presentation.view.start.StartView
import ru.evlarix.flow.models.auth.AuthStatus

@InjectViewState
class StartPresenter @Inject constructor(
    private val authManager: AuthManager,
    private val service: RuTrackerProxyService
) : RxPresenter<StartView>() {

    private fun checkIndex() {
        disposable?.dispose()
        disposable = service.getMainPage()
            .subscribe({
                viewState.openMainPage()
            }, {
                // 401: session is no longer valid, try to log in again with saved credentials
                if (it is HttpException && it.code() == 401) {
                    when (authManager.isUserCredentialsSaved) {
                        true -> tryLogin()
                        else -> viewState.openLoginPage()
                    }
                } else {
                    viewState.showError(it)
                }
            })
    }

    private fun tryLogin() {
        disposable?.dispose()
        disposable = service.login(authManager.savedUserCredentials)
            .subscribe({
                when (it.status) {
                    // Only an OK status stores the returned token. UNKNOWN_ERROR becomes a generic
                    // error, and every other status sends the user to the login page.
                    AuthStatus.OK -> { authManager.updateToken(it.token); viewState.openMainPage() }
                    AuthStatus.UNKNOWN_ERROR -> viewState.showError(Error("Unknown error"))
                    else -> viewState.openLoginPage()
                }
            }, {
                viewState.showError(it)
            })
    }

    fun checkAuthorization() {
        viewState.showLoading()
        when (authManager.isAuthorised) {
            true -> checkIndex()
            false -> viewState.openLoginPage()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        checkAuthorization()
    }
}
