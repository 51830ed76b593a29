/*
 * Supplies RestoreTokenPresenter instances to Dagger: two providers are stored at construction,
 * and get reads both, passing the AuthManager first and the RuTrackerProxyService second.
 */
package ru.evlarix.android.flow.presentation.presenter.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.model.network.RuTrackerProxyService;

public final class RestoreTokenPresenter_Factory implements Factory<RestoreTokenPresenter> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<RuTrackerProxyService> serviceProvider;

  public RestoreTokenPresenter_Factory(
      Provider<AuthManager> authManagerProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    this.authManagerProvider = authManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RestoreTokenPresenter get() {
    // Nothing is cached, so two get calls yield two presenters, though they may share dependencies
    // if the providers return the same objects.
    return new RestoreTokenPresenter(authManagerProvider.get(), serviceProvider.get());
  }

  public static RestoreTokenPresenter_Factory create(
      Provider<AuthManager> authManagerProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    return new RestoreTokenPresenter_Factory(authManagerProvider, serviceProvider);
  }
}
