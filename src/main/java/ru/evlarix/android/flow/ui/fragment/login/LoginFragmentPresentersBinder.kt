/*
 * Registers LoginFragment's single presenter field with Moxy: named "presenter", LOCAL, with no
 * tag, of class LoginPresenter. Moxy gets the instance from the fragment's providePresenter, which
 * returns the injected presenter. bind then casts Moxy's stored instance and writes it back into
 * that field.
 */
package ru.evlarix.android.flow.ui.fragment.login

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.login.LoginPresenter

class `LoginFragment$$PresentersBinder` : PresenterBinder<LoginFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<LoginFragment>> =
            mutableListOf<PresenterField<LoginFragment>>().apply { add(presenterBinder()) }

    inner class presenterBinder : PresenterField<LoginFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            LoginPresenter::class.java
    ) {
        public override fun providePresenter(delegateTarget: LoginFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }

        /**
         * A presenter that is not a LoginPresenter makes this cast throw.
         */
        public override fun bind(delegateTarget: LoginFragment, presenter: MvpPresenter<*>) {
            delegateTarget.presenter = presenter as LoginPresenter
        }
    }
}
