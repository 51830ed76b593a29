/*
 * Describes SkipFragment's one presenter field to Moxy. That field is a LoginPresenter, obtained
 * from the fragment's providePresenter and written back into its presenter property by bind.
 */
package ru.evlarix.android.flow.ui.fragment.login

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.login.LoginPresenter

class `SkipFragment$$PresentersBinder` : PresenterBinder<SkipFragment>() {

    /**
     * A fresh list holding one field description is built on each call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<SkipFragment>> =
            mutableListOf<PresenterField<SkipFragment>>().apply { add(presenterBinder()) }

    /**
     * LOCAL type with a null tag ties the presenter's lifetime to this fragment instance.
     */
    inner class presenterBinder : PresenterField<SkipFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            LoginPresenter::class.java
    ) {
        public override fun providePresenter(delegateTarget: SkipFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }

        public override fun bind(delegateTarget: SkipFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if Moxy supplies anything other than a LoginPresenter.
            delegateTarget.presenter = presenter as LoginPresenter
        }
    }
}
