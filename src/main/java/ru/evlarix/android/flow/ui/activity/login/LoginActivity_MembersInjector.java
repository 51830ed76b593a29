/*
 * Gives a LoginActivity the three dependencies it shares with the other base-injected screens:
 * settings, the auth manager and the support-fragment injector. The providers passed to the
 * constructor or create are kept for the injector's lifetime. injectMembers reads each provider
 * once per call and leaves the actual field writes to BaseActivity_MembersInjector.
 */
package ru.evlarix.android.flow.ui.activity.login;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.ui.activity.BaseActivity_MembersInjector;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public LoginActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    return new LoginActivity_MembersInjector(
        settingsProvider, authManagerProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Assignment order is settings, auth manager, fragment injector, and nothing is rolled back,
    // so if a later get() throws, the earlier fields keep their new values.
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }
}
