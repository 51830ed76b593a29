/*
 * Supplies LoginPresenter instances to Dagger, each built on get from the AuthManager and
 * RuTrackerProxyService that the two stored providers return at that moment.
 */
package ru.evlarix.android.flow.presentation.presenter.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.model.network.RuTrackerProxyService;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<RuTrackerProxyService> serviceProvider;

  public LoginPresenter_Factory(
      Provider<AuthManager> authManagerProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    this.authManagerProvider = authManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each call builds a separate presenter; the same AuthManager reaches two presenters only if
    // its provider returns one instance every time.
    return new LoginPresenter(authManagerProvider.get(), serviceProvider.get());
  }

  public static LoginPresenter_Factory create(
      Provider<AuthManager> authManagerProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    return new LoginPresenter_Factory(authManagerProvider, serviceProvider);
  }
}
