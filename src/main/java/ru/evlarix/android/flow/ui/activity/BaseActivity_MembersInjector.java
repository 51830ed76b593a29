/*
 * Injects three dependencies into a BaseActivity: settings, the auth manager and a
 * DispatchingAndroidInjector for support fragments. The static inject helpers do the real work;
 * injectMembers only resolves each provider and calls them. The AdsActivity and BillingActivity
 * injectors call the same helpers to fill the fields they inherit.
 */
package ru.evlarix.android.flow.ui.activity;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.auth.AuthManager;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Typed for the support-library Fragment, not the framework one.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public BaseActivity_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The order is settings, auth manager, then fragment injector. If a provider throws, the
    // fields after it are left unset.
    injectSettings(instance, settingsProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  public static MembersInjector<BaseActivity> create(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new BaseActivity_MembersInjector(settingsProvider, authManagerProvider,
        supportFragmentInjectorProvider);
  }

  /**
   * Each static helper assigns directly to a field, so these fields cannot be private to
   * BaseActivity. No null check is made.
   */
  public static void injectAuthManager(BaseActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectSettings(BaseActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectSupportFragmentInjector(
      BaseActivity instance, DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
    instance.supportFragmentInjector = supportFragmentInjector;
  }
}
