/*
 * The Application class serves Dagger injectors for activities and services. On creation it
 * injects its own fields, applies the saved night-mode setting and schedules favorites sync from
 * settings. On terminate it shuts down the billing service before the platform teardown.
 */
package ru.evlarix.android.flow.application

import android.app.Activity
import android.app.Service
import android.support.multidex.MultiDexApplication
import android.support.v7.app.AppCompatDelegate

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector

import javax.inject.Inject

import ru.evlarix.android.flow.billing.BillingService
import ru.evlarix.android.flow.dagger.AppInjector
import ru.evlarix.android.flow.sync.ServicesScheduler

class App : MultiDexApplication(), HasActivityInjector, HasServiceInjector {

    @Inject lateinit var activityInjector: DispatchingAndroidInjector<Activity>
    @Inject lateinit var serviceInjector: DispatchingAndroidInjector<Service>
    @Inject lateinit var billingService: BillingService
    @Inject lateinit var settings: Settings
    @Inject lateinit var scheduler: ServicesScheduler


    override fun activityInjector(): AndroidInjector<Activity> = activityInjector

    override fun serviceInjector(): AndroidInjector<Service> = serviceInjector

    override fun onCreate() {
        super.onCreate()
        // Must come first, because settings and scheduler are @Inject lateinit and throw if they
        // are read before injection.
        AppInjector.init(this)
        // This is set before any activity is created, so activities created afterwards start in
        // the chosen mode.
        AppCompatDelegate.setDefaultNightMode(if (settings.nightMode)
            AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        initLibraries()
        startServices()
    }

    override fun onTerminate() {
        billingService.onDestroy()
        super.onTerminate()
    }

    private fun initLibraries() {
    }

    private fun startServices() {
        // The interval is stored as text: "15" schedules the job with 15, while a non-numeric
        // value such as "abc" gives null and nothing is scheduled.
        settings.syncFavoritesInterval.toIntOrNull()?.let {
            scheduler.scheduleSyncFavoritesJob(settings.syncFavoritesBackground, it)
        }
    }
}
