/*
 * Fills a StartActivity's base dependencies through BaseActivity_MembersInjector, then sets its
 * StartPresenter through the local injectPresenter. The four providers are captured at
 * construction, and each is read once per injectMembers call, with the presenter read last.
 */
package ru.evlarix.android.flow.ui.activity.start;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.presentation.presenter.start.StartPresenter;
import ru.evlarix.android.flow.ui.activity.BaseActivity_MembersInjector;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<StartPresenter> presenterProvider;

  /**
   * Providers are stored without checks; a null one throws NullPointerException only when
   * injectMembers reaches it.
   */
  public StartActivity_MembersInjector(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<StartPresenter> presenterProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<StartPresenter> presenterProvider) {
    return new StartActivity_MembersInjector(
        settingsProvider, authManagerProvider, supportFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    BaseActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    // The presenter is assigned after the three base fields, so if an earlier get() throws,
    // presenter keeps its previous value.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the presenter can be set without an injector instance; it writes the non-private
   * presenter field directly, with no null check.
   */
  public static void injectPresenter(StartActivity instance, StartPresenter presenter) {
    instance.presenter = presenter;
  }
}
