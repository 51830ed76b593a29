/*
 * Fills the dependency fields of an AboutActivity by implementing Dagger's MembersInjector. The
 * three providers are captured once, by the constructor or by create. Each injectMembers call then
 * pulls one value from each provider and hands it to the BaseActivity_MembersInjector setters, in
 * the order settings, auth manager, support-fragment injector.
 */
package ru.evlarix.android.flow.ui.activity.about;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.ui.activity.BaseActivity_MembersInjector;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  /**
   * Providers are held instead of values, so every injectMembers call asks them again; whether
   * that yields a new or a shared object is decided by the provider, not here.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  public AboutActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
    // Static factory that only forwards to the constructor; nothing is validated, so a null
    // provider shows up as a NullPointerException inside injectMembers.
    return new AboutActivity_MembersInjector(
        settingsProvider, authManagerProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }
}
