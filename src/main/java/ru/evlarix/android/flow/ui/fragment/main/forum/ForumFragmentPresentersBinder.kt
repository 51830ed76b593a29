/*
 * Registers ForumFragment's single presenter field with Moxy. For that field, the binder gets the
 * global tag from the fragment's providePresenterTag, builds a new presenter through its
 * providePresenter, and writes the resulting instance back into the field.
 */
package ru.evlarix.android.flow.ui.fragment.main.forum

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.evlarix.android.flow.presentation.presenter.main.forum.ForumPresenter

// Binds the injected presenter field of ForumFragment
class `ForumFragment$$PresentersBinder`
     : PresenterBinder<ForumFragment>() {

	override fun getPresenterFields() = mutableListOf<PresenterField<ForumFragment>>().apply {
		add(presenterBinder())
	}

	// Passes a null tag here, so Moxy uses getTag, which gives the tag for each fragment instance.
	inner class presenterBinder : PresenterField<ForumFragment>(
		"presenter",
		PresenterType.GLOBAL,
		null,
		ForumPresenter::class.java) {

		override fun bind(target: ForumFragment, presenter: MvpPresenter<*>) {
			// The cast assumes Moxy hands back the ForumPresenter class declared above.
			target.presenter = presenter as ForumPresenter
		}

		override fun providePresenter(delegateTo: ForumFragment): MvpPresenter<*> {
			return delegateTo.providePresenter()
		}

		override fun getTag(delegateTo: ForumFragment): String {
			return delegateTo.providePresenterTag()
		}
	}
}
