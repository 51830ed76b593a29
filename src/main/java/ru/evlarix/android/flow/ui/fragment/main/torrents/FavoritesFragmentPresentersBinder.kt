/*
 * Tells Moxy about FavoritesFragment's single presenter field: a LOCAL FavoritesPresenter with a
 * null tag. The fragment supplies it and bind stores it back.
 */
package ru.evlarix.android.flow.ui.fragment.main.torrents

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.main.torrents.FavoritesPresenter

// This class is generated
class `FavoritesFragment$$PresentersBinder` : PresenterBinder<FavoritesFragment>() {

	inner class presenterBinder : PresenterField<FavoritesFragment>("presenter", PresenterType.LOCAL, null, FavoritesPresenter::class.java) {

		override fun bind(target: FavoritesFragment, presenter: MvpPresenter<*>) {
			// The cast holds because the field declares FavoritesPresenter as its class.
			target.presenter = presenter as FavoritesPresenter
		}

		override fun providePresenter(delegated: FavoritesFragment): MvpPresenter<*> {
			// Returns the fragment's injected presenter rather than letting Moxy build one.
			return delegated.providePresenter()
		}
	}

	override fun getPresenterFields(): List<PresenterField<FavoritesFragment>> {
		val presenters = ArrayList<PresenterField<FavoritesFragment>>()
		presenters.add(presenterBinder())
		return presenters
	}

}
