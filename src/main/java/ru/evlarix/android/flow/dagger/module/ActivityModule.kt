/*
 * Gives each of seven activities its own subcomponent and injector factory, stored in a map keyed
 * by activity class that AndroidInjection.inject uses. The abstract methods only name the activity
 * type and are never called.
 */
package ru.evlarix.android.flow.dagger.module

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.evlarix.android.flow.ui.activity.about.AboutActivity
import ru.evlarix.android.flow.ui.activity.login.LoginActivity
import ru.evlarix.android.flow.ui.activity.main.MainActivity
import ru.evlarix.android.flow.ui.activity.search.SearchActivity
import ru.evlarix.android.flow.ui.activity.settings.SettingsActivity
import ru.evlarix.android.flow.ui.activity.start.StartActivity
import ru.evlarix.android.flow.ui.activity.topic.TopicActivity

/**
 * One injector per activity; the ActivityModule_Contribute* classes are their generated form.
 */
@Module
abstract class ActivityModule {

    @ContributesAndroidInjector
    abstract fun contributeStartActivity(): StartActivity

    @ContributesAndroidInjector
    abstract fun contributeLoginActivity(): LoginActivity

    @ContributesAndroidInjector
    abstract fun contributeMainActivity(): MainActivity

    /**
     * Also installs FragmentModule in this activity's subcomponent, so fragment injectors exist at
     * activity level too, not only in AppComponent.
     */
    @ContributesAndroidInjector(modules = [FragmentModule::class])
    abstract fun contributeSearchActivity(): SearchActivity

    /**
     * Same as SearchActivity: its subcomponent carries FragmentModule as well.
     */
    @ContributesAndroidInjector(modules = [FragmentModule::class])
    abstract fun contributeTopicActivity(): TopicActivity

    @ContributesAndroidInjector
    abstract fun contributeSettingsActivity(): SettingsActivity

    @ContributesAndroidInjector
    abstract fun contributeAboutActivity(): AboutActivity
}
