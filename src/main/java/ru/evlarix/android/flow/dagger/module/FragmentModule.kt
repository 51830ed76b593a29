/*
 * Gives each of eleven support fragments its own subcomponent and injector factory, keyed by
 * fragment class, for AndroidSupportInjection.inject to find. AppComponent installs this module,
 * and SearchActivity and TopicActivity install it again in their subcomponents, so these factories
 * exist at both levels. The abstract methods only name the fragment types.
 */
package ru.evlarix.android.flow.dagger.module

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.evlarix.android.flow.ui.fragment.login.LoginFragment
import ru.evlarix.android.flow.ui.fragment.login.RestoreTokenFragment
import ru.evlarix.android.flow.ui.fragment.login.SkipFragment
import ru.evlarix.android.flow.ui.fragment.main.forum.BookmarksFragment
import ru.evlarix.android.flow.ui.fragment.main.forum.ForumFragment
import ru.evlarix.android.flow.ui.fragment.main.torrents.FavoritesFragment
import ru.evlarix.android.flow.ui.fragment.main.torrents.RecentsFragment
import ru.evlarix.android.flow.ui.fragment.search.SearchFragment
import ru.evlarix.android.flow.ui.fragment.settings.SettingsFragment
import ru.evlarix.android.flow.ui.fragment.topic.CommentsFragment
import ru.evlarix.android.flow.ui.fragment.topic.TorrentFragment

/**
 * One injector per fragment; the FragmentModule_Contribute* classes are their generated form.
 */
@Module
abstract class FragmentModule {

    /**
     * Each injector fills only its own fragment, using whatever the enclosing component provides.
     */
    @ContributesAndroidInjector
    abstract fun contributeLoginFragment(): LoginFragment

    @ContributesAndroidInjector
    abstract fun contributeSkipFragment(): SkipFragment

    @ContributesAndroidInjector
    abstract fun contributeRestoreTokenFragment(): RestoreTokenFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchFragment(): SearchFragment

    @ContributesAndroidInjector
    abstract fun contributeForumFragment(): ForumFragment

    @ContributesAndroidInjector
    abstract fun contributeRecentsFragment(): RecentsFragment

    @ContributesAndroidInjector
    abstract fun contributeFavoritesFragment(): FavoritesFragment

    @ContributesAndroidInjector
    abstract fun contributeBookmarksFragment(): BookmarksFragment

    @ContributesAndroidInjector
    abstract fun contributeTorrentFragment(): TorrentFragment

    @ContributesAndroidInjector
    abstract fun contributeCommentsFragment(): CommentsFragment

    /**
     * The key is SettingsFragment's own class. A subclass of it would find no entry, since the
     * injector is looked up by the exact runtime class.
     */
    @ContributesAndroidInjector
    abstract fun contributeSettingsFragment(): SettingsFragment
}
