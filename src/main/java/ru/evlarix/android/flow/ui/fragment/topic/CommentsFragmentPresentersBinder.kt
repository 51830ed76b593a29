package ru.evlarix.android.flow.ui.fragment.topic

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import ru.evlarix.android.flow.presentation.presenter.topic.comments.CommentsPresenter

/**
 * Binds the single LOCAL presenter field of CommentsFragment, so each fragment gets its own
 * presenter.
 */
class `CommentsFragment$$PresentersBinder` : PresenterBinder<CommentsFragment>() {

    inner class presenterBinder : PresenterField<CommentsFragment>("presenter", PresenterType.LOCAL, null, CommentsPresenter::class.java) {

        override fun bind(target: CommentsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CommentsPresenter
        }

        /**
         * Delegates to the fragment so the injected presenter, given its first page, is used.
         */
        override fun providePresenter(target: CommentsFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<CommentsFragment>> {
        val presenters = ArrayList<PresenterField<CommentsFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
