/*
 * Describes SearchFragment's single presenter field to Moxy. getPresenterFields hands over one
 * binder. Its providePresenter asks the fragment for the presenter, and bind assigns the result to
 * the fragment's presenter field.
 */
package ru.evlarix.android.flow.ui.fragment.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.search.SearchPresenter

class `SearchFragment$$PresentersBinder` : PresenterBinder<SearchFragment>() {

    /**
     * A new list is built on each call, holding exactly one field binder.
     */
    override fun getPresenterFields(): MutableList<PresenterField<SearchFragment>> =
            mutableListOf<PresenterField<SearchFragment>>().apply { add(presenterBinder()) }

    /**
     * LOCAL type with a null tag ties the presenter's lifetime to this fragment instance, so every
     * search keeps its own results.
     */
    inner class presenterBinder : PresenterField<SearchFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            SearchPresenter::class.java
    ) {
        /**
         * The fragment decides which SearchPresenter instance Moxy keeps.
         */
        public override fun providePresenter(delegateTarget: SearchFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }

        public override fun bind(delegateTarget: SearchFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field declares SearchPresenter as its class.
            delegateTarget.presenter = presenter as SearchPresenter
        }
    }
}
