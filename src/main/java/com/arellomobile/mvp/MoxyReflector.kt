/*
 * Maps presenter classes to view-state providers, view classes (activities and fragments) to lists
 * of presenter binders, and strategy classes to single strategy objects. All three maps are filled
 * once, when the class is first loaded. Every provider, binder and strategy object is created at
 * that point, so later lookups hand back those same objects. Each lookup matches the exact Class
 * it is given and returns null for any class not listed; it does no search of superclasses. A new
 * presenter, view or strategy becomes known here only once its pair is added to the matching map.
 */
package com.arellomobile.mvp

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

import ru.evlarix.android.flow.presentation.presenter.login.LoginPresenter
import ru.evlarix.android.flow.presentation.presenter.login.`LoginPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.login.RestoreTokenPresenter
import ru.evlarix.android.flow.presentation.presenter.login.`RestoreTokenPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.main.MainPresenter
import ru.evlarix.android.flow.presentation.presenter.main.`MainPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.main.forum.BookmarksPresenter
import ru.evlarix.android.flow.presentation.presenter.main.forum.`BookmarksPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.main.forum.ForumPresenter
import ru.evlarix.android.flow.presentation.presenter.main.forum.`ForumPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.main.torrents.FavoritesPresenter
import ru.evlarix.android.flow.presentation.presenter.main.torrents.`FavoritesPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.main.torrents.RecentsPresenter
import ru.evlarix.android.flow.presentation.presenter.main.torrents.`RecentsPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.search.SearchPresenter
import ru.evlarix.android.flow.presentation.presenter.search.`SearchPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.start.StartPresenter
import ru.evlarix.android.flow.presentation.presenter.start.`StartPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.topic.TopicPresenter
import ru.evlarix.android.flow.presentation.presenter.topic.`TopicPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.topic.comments.CommentsPresenter
import ru.evlarix.android.flow.presentation.presenter.topic.comments.`CommentsPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.presentation.presenter.topic.torrent.TorrentPresenter
import ru.evlarix.android.flow.presentation.presenter.topic.torrent.`TorrentPresenter$$ViewStateProvider`
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.main.`MainActivity$$PresentersBinder`
import ru.evlarix.android.flow.ui.activity.start.StartActivity
import ru.evlarix.android.flow.ui.activity.start.`StartActivity$$PresentersBinder`
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity
import ru.evlarix.android.flow.ui.activity.topic.`TopicActivity$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.login.LoginFragment
import ru.evlarix.android.flow.ui.fragment.login.`LoginFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment
import ru.evlarix.android.flow.ui.fragment.login.`RestoreTokenFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.login.SkipFragment
import ru.evlarix.android.flow.ui.fragment.login.`SkipFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.main.forum.BookmarksFragment
import ru.evlarix.android.flow.ui.fragment.main.forum.`BookmarksFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment
import ru.evlarix.android.flow.ui.fragment.main.forum.`ForumFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.main.torrents.FavoritesFragment
import ru.evlarix.android.flow.ui.fragment.main.torrents.`FavoritesFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment
import ru.evlarix.android.flow.ui.fragment.main.torrents.`RecentsFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.search.SearchFragment
import ru.evlarix.android.flow.ui.fragment.search.`SearchFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.topic.CommentsFragment
import ru.evlarix.android.flow.ui.fragment.topic.`CommentsFragment$$PresentersBinder`
import ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment
import ru.evlarix.android.flow.ui.fragment.topic.`TorrentFragment$$PresentersBinder`

/**
 * Moxy's lookup table, which moxy-compiler would generate: the view state provider of each
 * presenter, the presenter binders of each view holder and the shared strategy instances. Moxy
 * creates one instance only to learn that the class exists; the lookups are static.
 */
class MoxyReflector {

    companion object {

        /**
         * Twelve presenters, one provider object each, all built eagerly. A provider is not itself
         * the view state: getViewState reads its viewState property again on every call. In mapOf
         * a repeated key keeps only its last pair, so listing a presenter twice would silently
         * drop the first provider.
         */
        private val viewStateProviders: Map<Class<*>, ViewStateProvider> = mapOf(
                StartPresenter::class.java to `StartPresenter$$ViewStateProvider`(),
                LoginPresenter::class.java to `LoginPresenter$$ViewStateProvider`(),
                RestoreTokenPresenter::class.java to `RestoreTokenPresenter$$ViewStateProvider`(),
                MainPresenter::class.java to `MainPresenter$$ViewStateProvider`(),
                ForumPresenter::class.java to `ForumPresenter$$ViewStateProvider`(),
                BookmarksPresenter::class.java to `BookmarksPresenter$$ViewStateProvider`(),
                RecentsPresenter::class.java to `RecentsPresenter$$ViewStateProvider`(),
                FavoritesPresenter::class.java to `FavoritesPresenter$$ViewStateProvider`(),
                SearchPresenter::class.java to `SearchPresenter$$ViewStateProvider`(),
                TopicPresenter::class.java to `TopicPresenter$$ViewStateProvider`(),
                TorrentPresenter::class.java to `TorrentPresenter$$ViewStateProvider`(),
                CommentsPresenter::class.java to `CommentsPresenter$$ViewStateProvider`()
        )

        /**
         * Moxy takes the list of the nearest class in the hierarchy that has one, so a list holds
         * the binders of the class and of its superclasses; no superclass here has its own.
         */
        private val presenterBinders: Map<Class<*>, List<Any>> = mapOf(
                StartActivity::class.java to listOf(`StartActivity$$PresentersBinder`()),
                MainActivity::class.java to listOf(`MainActivity$$PresentersBinder`()),
                TopicActivity::class.java to listOf(`TopicActivity$$PresentersBinder`()),
                LoginFragment::class.java to listOf(`LoginFragment$$PresentersBinder`()),
                SkipFragment::class.java to listOf(`SkipFragment$$PresentersBinder`()),
                RestoreTokenFragment::class.java to listOf(`RestoreTokenFragment$$PresentersBinder`()),
                ForumFragment::class.java to listOf(`ForumFragment$$PresentersBinder`()),
                BookmarksFragment::class.java to listOf(`BookmarksFragment$$PresentersBinder`()),
                RecentsFragment::class.java to listOf(`RecentsFragment$$PresentersBinder`()),
                FavoritesFragment::class.java to listOf(`FavoritesFragment$$PresentersBinder`()),
                SearchFragment::class.java to listOf(`SearchFragment$$PresentersBinder`()),
                TorrentFragment::class.java to listOf(`TorrentFragment$$PresentersBinder`()),
                CommentsFragment::class.java to listOf(`CommentsFragment$$PresentersBinder`())
        )

        /**
         * Five strategies, one object each, shared by every caller. For example,
         * getStrategy(AddToEndStrategy::class.java) returns the same AddToEndStrategy on each
         * call, so any state a strategy held would be seen by every view state using it. A
         * strategy class not listed here, such as a custom one, gives null.
         */
        private val strategies: Map<Class<*>, Any> = mapOf(
                AddToEndSingleStrategy::class.java to AddToEndSingleStrategy(),
                AddToEndStrategy::class.java to AddToEndStrategy(),
                OneExecutionStateStrategy::class.java to OneExecutionStateStrategy(),
                SingleStateStrategy::class.java to SingleStateStrategy(),
                SkipStrategy::class.java to SkipStrategy()
        )

        /** A new view state for a presenter of presenterClass, or null for an unknown one. */
        @JvmStatic
        fun getViewState(presenterClass: Class<*>): Any? = viewStateProviders[presenterClass]?.viewState

        /**
         * Exact-class lookup. MainActivity::class.java gives the one-element list holding
         * MainActivity's binder. A subclass of MainActivity, or any unlisted view, gives null,
         * because this method does not walk up the hierarchy. The same list object is returned on
         * every call.
         */
        @JvmStatic
        fun getPresenterBinders(delegated: Class<*>): List<Any>? = presenterBinders[delegated]

        /**
         * Returns the shared object or null. The result is typed Any, so the caller has to cast it
         * before using it as a strategy.
         */
        @JvmStatic
        fun getStrategy(strategyClass: Class<*>): Any? = strategies[strategyClass]
    }
}
