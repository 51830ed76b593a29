package ru.evlarix.android.flow.ui.activity.topic

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.evlarix.android.flow.presentation.presenter.topic.TopicPresenter

/**
 * Binds the single LOCAL presenter field of TopicActivity, with no tag.
 */
class `TopicActivity$$PresentersBinder` : PresenterBinder<TopicActivity>() {

    inner class presenterBinder : PresenterField<TopicActivity>("presenter", PresenterType.LOCAL, null, TopicPresenter::class.java) {
        override fun bind(target: TopicActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TopicPresenter
        }

        /**
         * Delegates to the activity so the injected presenter gets the topic's arguments.
         */
        override fun providePresenter(target: TopicActivity): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<TopicActivity>> {
        val presenters = ArrayList<PresenterField<TopicActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

}
