/*
 * Builds SearchPresenter objects for Dagger. The constructor only stores a RuTrackerProxyService
 * provider. Each get() call asks that provider for a service and passes it to a new presenter.
 */
package ru.evlarix.android.flow.presentation.presenter.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.network.RuTrackerProxyService;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<RuTrackerProxyService> serviceProvider;

  public SearchPresenter_Factory(Provider<RuTrackerProxyService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchPresenter get() {
    // A new presenter is made on every call. The service is fetched here rather than when the
    // factory is built.
    return new SearchPresenter(serviceProvider.get());
  }

  public static SearchPresenter_Factory create(
      Provider<RuTrackerProxyService> serviceProvider) {
    return new SearchPresenter_Factory(serviceProvider);
  }
}
