/*
 * Registers RecentsFragment's one presenter field with Moxy. The descriptor names the field, marks
 * it local with no tag and types it RecentsPresenter. It gets the instance from the fragment's
 * providePresenter and writes it back into the fragment's presenter property.
 */
package ru.evlarix.android.flow.ui.fragment.main.torrents

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.main.torrents.RecentsPresenter

// This class is generated
class `RecentsFragment$$PresentersBinder` : PresenterBinder<RecentsFragment>() {

	inner class presenterBinder : PresenterField<RecentsFragment>("presenter", PresenterType.LOCAL, null, RecentsPresenter::class.java) {

		override fun bind(target: RecentsFragment, presenter: MvpPresenter<*>) {
			// The cast expects the RecentsPresenter this descriptor supplied; any other presenter
			// type would throw ClassCastException.
			target.presenter = presenter as RecentsPresenter
		}

		override fun providePresenter(delegated: RecentsFragment): MvpPresenter<*> {
			return delegated.providePresenter()
		}
	}

	override fun getPresenterFields(): List<PresenterField<RecentsFragment>> {
		val presenters = ArrayList<PresenterField<RecentsFragment>>()
		presenters.add(presenterBinder())
		return presenters
	}

}
