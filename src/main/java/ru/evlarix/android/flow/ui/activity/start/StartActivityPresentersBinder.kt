/*
 * Tells Moxy how to fill StartActivity.presenter. getPresenterFields lists one presenterBinder,
 * whose providePresenter supplies the instance and whose bind writes it back into the activity
 * field.
 */
package ru.evlarix.android.flow.ui.activity.start

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.evlarix.android.flow.presentation.presenter.start.StartPresenter

/**
 * Binds the single LOCAL presenter field of StartActivity, with no tag.
 */
class `StartActivity$$PresentersBinder` : PresenterBinder<StartActivity>() {

    inner class presenterBinder : PresenterField<StartActivity>("presenter", PresenterType.LOCAL, null, StartPresenter::class.java) {
        override fun bind(target: StartActivity, presenter: MvpPresenter<*>) {
            // The field type is StartPresenter, so the presenter passed in must be one; any other
            // presenter type fails this cast with ClassCastException.
            target.presenter = presenter as StartPresenter
        }

        /**
         * Delegates to the activity so the injected presenter is used.
         */
        override fun providePresenter(target: StartActivity): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<StartActivity>> {
        val presenters = ArrayList<PresenterField<StartActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

}
