/*
 * Tells the MVP framework about the activity's single presenter field, named "presenter", of LOCAL
 * type. The framework obtains the instance through the activity's providePresenter, which returns
 * the injected presenter, and bind then casts it and writes it back into that field.
 */
package ru.evlarix.android.flow.ui.activity.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.evlarix.android.flow.presentation.presenter.main.MainPresenter

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    inner class presenterBinder : PresenterField<MainActivity>("presenter", PresenterType.LOCAL, null, MainPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MainPresenter
        }

        override fun providePresenter(target: MainActivity): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<MainActivity>> {
        val presenters = ArrayList<PresenterField<MainActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

}
