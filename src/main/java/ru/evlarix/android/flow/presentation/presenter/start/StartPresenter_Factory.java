/*
 * Builds StartPresenter objects from two providers, one for AuthManager and one for
 * RuTrackerProxyService. The providers are kept as given and are only resolved when get() runs.
 */
package ru.evlarix.android.flow.presentation.presenter.start;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.model.network.RuTrackerProxyService;

public final class StartPresenter_Factory implements Factory<StartPresenter> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<RuTrackerProxyService> serviceProvider;

  public StartPresenter_Factory(
      Provider<AuthManager> authManagerProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    this.authManagerProvider = authManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public StartPresenter get() {
    // Java evaluates arguments left to right, so the AuthManager provider is queried before the
    // service provider. Each call returns a new presenter.
    return new StartPresenter(authManagerProvider.get(), serviceProvider.get());
  }

  public static StartPresenter_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    return new StartPresenter_Factory(authManagerProvider, serviceProvider);
  }
}
