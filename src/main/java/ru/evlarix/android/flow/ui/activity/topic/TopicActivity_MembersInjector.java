/*
 * Fills the injectable fields of a TopicActivity from six providers, one per dependency. Dagger
 * obtains an injector through create and then calls injectMembers on an existing activity. That
 * call hands the settings, auth manager, fragment injector, billing and ads fields to static
 * helpers of the BaseActivity, BillingActivity and AdsActivity injectors, then assigns the
 * presenter itself. The static injectPresenter sets the presenter from a value the caller already
 * holds, without using a provider.
 */
package ru.evlarix.android.flow.ui.activity.topic;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.ads.AdsService;
import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.presentation.presenter.topic.TopicPresenter;
import ru.evlarix.android.flow.ui.activity.AdsActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BaseActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BillingActivity_MembersInjector;

public final class TopicActivity_MembersInjector implements MembersInjector<TopicActivity> {
  /**
   * Providers are stored rather than their values, so every injectMembers call asks each provider
   * again; whether that yields a new or a shared object depends on how each one is bound.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<BillingService> billingServiceProvider;

  private final Provider<AdsService> adsServiceProvider;

  private final Provider<TopicPresenter> presenterProvider;

  public TopicActivity_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider,
      Provider<AdsService> adsServiceProvider,
      Provider<TopicPresenter> presenterProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.adsServiceProvider = adsServiceProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that mirrors the constructor and checks nothing, so a null provider only shows
   * up when injectMembers calls get on it.
   */
  public static MembersInjector<TopicActivity> create(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider,
      Provider<AdsService> adsServiceProvider,
      Provider<TopicPresenter> presenterProvider) {
    return new TopicActivity_MembersInjector(
        settingsProvider,
        authManagerProvider,
        supportFragmentInjectorProvider,
        billingServiceProvider,
        adsServiceProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(TopicActivity instance) {
    // The helpers run in order BaseActivity, BillingActivity, AdsActivity, and the presenter comes
    // last; a null instance fails with NullPointerException at this first assignment.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    BaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BillingActivity_MembersInjector.injectBillingService(instance, billingServiceProvider.get());
    AdsActivity_MembersInjector.injectAdsService(instance, adsServiceProvider.get());
    // The field is written directly from this package, so it cannot be private.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(TopicActivity instance, TopicPresenter presenter) {
    instance.presenter = presenter;
  }
}
