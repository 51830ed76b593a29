/*
 * Supplies a SettingsFragment with its settings, FirebaseService repository, BillingService and
 * ServicesScheduler by assigning its fields directly. The four providers are captured once,
 * through either the constructor or the equivalent static create method. Each injectMembers call
 * asks every provider for one value and passes it to the matching static setter. The setters write
 * the field with no checks, so they can also set a single field by hand.
 */
package ru.evlarix.android.flow.ui.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.model.storage.FirebaseService;
import ru.evlarix.android.flow.sync.ServicesScheduler;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<FirebaseService> repositoryProvider;

  private final Provider<BillingService> billingServiceProvider;

  private final Provider<ServicesScheduler> schedulerProvider;

  public SettingsFragment_MembersInjector(Provider<Settings> settingsProvider,
      Provider<FirebaseService> repositoryProvider,
      Provider<BillingService> billingServiceProvider,
      Provider<ServicesScheduler> schedulerProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<Settings> settingsProvider,
      Provider<FirebaseService> repositoryProvider,
      Provider<BillingService> billingServiceProvider,
      Provider<ServicesScheduler> schedulerProvider) {
    return new SettingsFragment_MembersInjector(settingsProvider, repositoryProvider, billingServiceProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Fields are set in the order settings, repository, billing service, scheduler. A provider
    // that throws leaves the fields before it set and the rest untouched.
    injectSettings(instance, settingsProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectBillingService(instance, billingServiceProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectSettings(SettingsFragment instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * The field that receives the FirebaseService is named repository, so its provider and setter
   * keep that name.
   */
  public static void injectRepository(SettingsFragment instance, FirebaseService repository) {
    instance.repository = repository;
  }

  public static void injectBillingService(SettingsFragment instance, BillingService billingService) {
    instance.billingService = billingService;
  }

  public static void injectScheduler(SettingsFragment instance, ServicesScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
