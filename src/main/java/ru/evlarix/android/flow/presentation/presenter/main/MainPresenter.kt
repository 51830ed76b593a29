package ru.evlarix.android.flow.presentation.presenter.main

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter

import javax.inject.Inject

import ru.evlarix.android.flow.model.auth.AuthManager
import ru.evlarix.android.flow.presentation.view.main.MainView

@InjectViewState
class MainPresenter @Inject constructor(
    private val authManager: AuthManager
) : MvpPresenter<MainView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The drawer header shows the name of the stored account.
        viewState.setUserName(authManager.userName)
    }

    /**
     * Removes the stored session before leaving for the login page.
     */
    fun logout() {
        authManager.logout()
        viewState.openLoginPage()
    }
}
