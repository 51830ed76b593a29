/*
 * Supplies a SearchActivity with five dependencies, reusing the static setters of
 * BaseActivity_MembersInjector, BillingActivity_MembersInjector and AdsActivity_MembersInjector
 * instead of writing any field itself. The constructor stores the providers unchecked.
 * injectMembers then requests one value from each provider and passes it to the matching setter.
 */
package ru.evlarix.android.flow.ui.activity.search;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.ads.AdsService;
import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.ui.activity.AdsActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BaseActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BillingActivity_MembersInjector;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<BillingService> billingServiceProvider;

  private final Provider<AdsService> adsServiceProvider;

  /**
   * Every provider is needed at injection time; a null argument is stored as is and throws
   * NullPointerException on the first injectMembers call.
   */
  public SearchActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider, Provider<AdsService> adsServiceProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.adsServiceProvider = adsServiceProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider, Provider<AdsService> adsServiceProvider) {
    // Forwards the five providers by position, so this argument list has to stay in step with the
    // constructor's.
    return new SearchActivity_MembersInjector(
        settingsProvider,
        authManagerProvider,
        supportFragmentInjectorProvider,
        billingServiceProvider,
        adsServiceProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Each setter receives a fresh get() result on every call, so injecting the same activity
    // twice reassigns every field from the providers rather than keeping the first values.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    // Billing is injected before ads, so if billingServiceProvider.get() throws, the ads service
    // field is not assigned.
    BillingActivity_MembersInjector.injectBillingService(instance, billingServiceProvider.get());
    AdsActivity_MembersInjector.injectAdsService(instance, adsServiceProvider.get());
  }
}
