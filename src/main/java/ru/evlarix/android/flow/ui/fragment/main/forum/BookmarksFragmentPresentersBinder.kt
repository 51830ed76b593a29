/*
 * Tells the MVP library that BookmarksFragment has one presenter field, named "presenter", global
 * in scope and of type BookmarksPresenter. The library gets the instance from the fragment's own
 * providePresenter and writes the presenter it keeps back into the field through bind.
 */
package ru.evlarix.android.flow.ui.fragment.main.forum

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.main.forum.BookmarksPresenter

/**
 * Provides presenter binding.
 */
class `BookmarksFragment$$PresentersBinder` : PresenterBinder<BookmarksFragment>() {
    override fun getPresenterFields(): List<PresenterField<BookmarksFragment>> {
        val presenterFields = ArrayList<PresenterField<BookmarksFragment>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<BookmarksFragment>("presenter", PresenterType.GLOBAL, null, BookmarksPresenter::class.java) {

        override fun providePresenter(viewModel: BookmarksFragment): MvpPresenter<*> {
            return viewModel.providePresenter()
        }

        /**
         * The cast holds because this field is declared with the BookmarksPresenter class above.
         */
        override fun bind(viewModel: BookmarksFragment, presenter: MvpPresenter<*>) {
            viewModel.presenter = presenter as BookmarksPresenter
        }
    }

}
