/*
 * Injects a MainActivity with six dependencies. BaseActivity_MembersInjector sets the three shared
 * base fields, BillingActivity_MembersInjector sets the billing service,
 * AdsActivity_MembersInjector sets the ads service, and the local injectPresenter sets the
 * presenter last. The providers are captured once by the constructor or create, and injectMembers
 * queries each exactly once per call, in that fixed order.
 */
package ru.evlarix.android.flow.ui.activity.main;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.ads.AdsService;
import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.presentation.presenter.main.MainPresenter;
import ru.evlarix.android.flow.ui.activity.AdsActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BaseActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BillingActivity_MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<BillingService> billingServiceProvider;

  private final Provider<AdsService> adsServiceProvider;

  private final Provider<MainPresenter> presenterProvider;

  /**
   * The constructor and create take the same six providers in the same order, and create forwards
   * them by position, so the two parameter lists must change together.
   */
  public MainActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider, Provider<AdsService> adsServiceProvider,
      Provider<MainPresenter> presenterProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.adsServiceProvider = adsServiceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider, Provider<AdsService> adsServiceProvider,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(
        settingsProvider,
        authManagerProvider,
        supportFragmentInjectorProvider,
        billingServiceProvider,
        adsServiceProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are filled from the base helpers to the most specific, ending with the presenter; if
    // any get() throws, every field after it in this sequence is left unset.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BillingActivity_MembersInjector.injectBillingService(instance, billingServiceProvider.get());
    AdsActivity_MembersInjector.injectAdsService(instance, adsServiceProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the non-private presenter field directly, with no provider and no null check, so a
   * MainPresenter can also be set by hand without building a full injector.
   */
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
