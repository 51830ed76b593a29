/*
 * Fills the injectable fields of an already constructed App instance. Five providers are held, and
 * injectMembers pulls one value from each and passes it to a static setter that writes the
 * matching App field. The static setters can also be called one by one by code that already holds
 * the value. Because they assign fields directly rather than through methods, those App fields
 * must be visible from this package.
 */
package ru.evlarix.android.flow.application;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.sync.ServicesScheduler;

public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * Providers are stored instead of values, so each dependency is resolved only when injectMembers
   * runs, not when the injector is built.
   */
  private final Provider<BillingService> billingServiceProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ServicesScheduler> schedulerProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  public App_MembersInjector(
      Provider<BillingService> billingServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<ServicesScheduler> schedulerProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    this.billingServiceProvider = billingServiceProvider;
    this.settingsProvider = settingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.activityInjectorProvider = activityInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
  }

  /**
   * Sets fields in a fixed order: billing service, settings, scheduler, activity injector, then
   * service injector. Each provider's get runs just before its field is written, so if one throws,
   * earlier fields stay set and later ones stay untouched.
   */
  @Override
  public void injectMembers(App instance) {
    injectBillingService(instance, billingServiceProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectServiceInjector(instance, serviceInjectorProvider.get());
  }

  public static MembersInjector<App> create(
      Provider<BillingService> billingServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<ServicesScheduler> schedulerProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    return new App_MembersInjector(
        billingServiceProvider,
        settingsProvider,
        schedulerProvider,
        activityInjectorProvider,
        serviceInjectorProvider);
  }

  /**
   * Plain assignment with no null check; passing null leaves the field null.
   */
  public static void injectBillingService(App instance, BillingService billingService) {
    instance.billingService = billingService;
  }

  public static void injectSettings(App instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectScheduler(App instance, ServicesScheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectActivityInjector(
      App instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectServiceInjector(
      App instance, DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }
}
