/*
 * Tells Moxy how to fill RestoreTokenFragment's presenter field. The list holds one field
 * description: its providePresenter asks the fragment for the instance, and its bind writes the
 * instance Moxy chose back into the fragment's presenter property.
 */
package ru.evlarix.android.flow.ui.fragment.login

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.login.RestoreTokenPresenter

class `RestoreTokenFragment$$PresentersBinder` : PresenterBinder<RestoreTokenFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<RestoreTokenFragment>> =
            mutableListOf<PresenterField<RestoreTokenFragment>>().apply { add(presenterBinder()) }

    /**
     * LOCAL type with a null tag: each RestoreTokenFragment gets its own presenter, so every
     * restore starts a new login.
     */
    inner class presenterBinder : PresenterField<RestoreTokenFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            RestoreTokenPresenter::class.java
    ) {
        /**
         * Delegates to the fragment's own providePresenter, so whatever instance the fragment
         * returns is the one Moxy keeps.
         */
        public override fun providePresenter(delegateTarget: RestoreTokenFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }

        /**
         * The cast succeeds only when Moxy hands back a RestoreTokenPresenter, the class declared
         * for this field.
         */
        public override fun bind(delegateTarget: RestoreTokenFragment, presenter: MvpPresenter<*>) {
            delegateTarget.presenter = presenter as RestoreTokenPresenter
        }
    }
}
