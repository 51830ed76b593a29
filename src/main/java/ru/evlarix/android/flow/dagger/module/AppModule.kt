/*
 * Supplies app-wide singletons from the App that AppInjector passes in: the App as Context, the
 * default shared preferences, and a job dispatcher on the Google Play driver.
 */
package ru.evlarix.android.flow.dagger.module

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.evlarix.android.flow.application.App

@Module
class AppModule(private val app: App) {

    /**
     * Every injected Context is the application itself, which outlives any screen.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = app

    /**
     * The default preferences, the same file Settings and the preference screens use.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Built on the Context above, so it also holds the App.
     */
    @Provides
    @Singleton
    fun provideJobDispatcher(context: Context): FirebaseJobDispatcher =
            FirebaseJobDispatcher(GooglePlayDriver(context))
}
