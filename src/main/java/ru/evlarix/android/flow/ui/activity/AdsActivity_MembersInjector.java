/*
 * Fills in an AdsActivity after it exists by writing five fields through static setters. The three
 * BaseActivity fields and the BillingActivity field are set through those classes' own injector
 * helpers, which accept an AdsActivity because it can be assigned to both types. Only the
 * AdsService field is set in this class. Every provider is stored at construction and queried once
 * per injectMembers call.
 */
package ru.evlarix.android.flow.ui.activity;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.ads.AdsService;
import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.model.auth.AuthManager;

public final class AdsActivity_MembersInjector
    implements MembersInjector<AdsActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Supplies the DispatchingAndroidInjector used for support-library fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<BillingService> billingServiceProvider;

  private final Provider<AdsService> adsServiceProvider;

  public AdsActivity_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider,
      Provider<AdsService> adsServiceProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.adsServiceProvider = adsServiceProvider;
  }

  @Override
  public void injectMembers(AdsActivity instance) {
    // Fields are written from the base class outward: settings, auth manager and fragment
    // injector, then the billing service, then the ads service. Each provider's get() is called in
    // that order.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    BaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BillingActivity_MembersInjector.injectBillingService(instance, billingServiceProvider.get());
    injectAdsService(instance, adsServiceProvider.get());
  }

  public static MembersInjector<AdsActivity> create(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider,
      Provider<AdsService> adsServiceProvider) {
    return new AdsActivity_MembersInjector(settingsProvider, authManagerProvider,
        supportFragmentInjectorProvider, billingServiceProvider, adsServiceProvider);
  }

  /**
   * Static, so it needs no injector instance. It writes the given value, null included, straight
   * into the field.
   */
  public static void injectAdsService(AdsActivity instance, AdsService adsService) {
    instance.adsService = adsService;
  }
}
