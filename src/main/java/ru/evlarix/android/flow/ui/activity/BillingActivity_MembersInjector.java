/*
 * Injects a BillingActivity. The three BaseActivity fields are set through
 * BaseActivity_MembersInjector's static helpers, then its own BillingService field is set. The
 * four providers are stored when the injector is built, and each is resolved once per
 * injectMembers call. AdsActivity's injector reuses injectBillingService for its billing field.
 */
package ru.evlarix.android.flow.ui.activity;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.model.auth.AuthManager;

public final class BillingActivity_MembersInjector
    implements MembersInjector<BillingActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Resolved last in injectMembers, after the three inherited dependencies.
   */
  private final Provider<BillingService> billingServiceProvider;

  public BillingActivity_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.billingServiceProvider = billingServiceProvider;
  }

  @Override
  public void injectMembers(BillingActivity instance) {
    // Inherited fields are set first, in the same order BaseActivity's own injector uses, so they
    // are filled the same way on both paths before the billing service is set.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    BaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    injectBillingService(instance, billingServiceProvider.get());
  }

  public static MembersInjector<BillingActivity> create(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider) {
    return new BillingActivity_MembersInjector(settingsProvider, authManagerProvider,
        supportFragmentInjectorProvider, billingServiceProvider);
  }

  /**
   * Accepts any BillingActivity, subclasses included. It stores the given service, null included,
   * without calling it.
   */
  public static void injectBillingService(BillingActivity instance, BillingService billingService) {
    instance.billingService = billingService;
  }
}
