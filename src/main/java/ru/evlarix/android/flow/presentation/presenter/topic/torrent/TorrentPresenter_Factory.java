/*
 * Builds TorrentPresenter objects from a RuTrackerProxyService provider and a FirebaseService
 * provider. The providers are kept as given and only queried inside get(), so building the factory
 * creates neither dependency.
 */
package ru.evlarix.android.flow.presentation.presenter.topic.torrent;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.network.RuTrackerProxyService;
import ru.evlarix.android.flow.model.storage.FirebaseService;

public final class TorrentPresenter_Factory implements Factory<TorrentPresenter> {
  private final Provider<RuTrackerProxyService> serviceProvider;

  private final Provider<FirebaseService> repositoryProvider;

  public TorrentPresenter_Factory(
      Provider<RuTrackerProxyService> serviceProvider,
      Provider<FirebaseService> repositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TorrentPresenter get() {
    // Both providers are queried on every call, the service first, and the results go straight
    // into a new presenter.
    return new TorrentPresenter(serviceProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, with no validation or caching.
   */
  public static TorrentPresenter_Factory create(Provider<RuTrackerProxyService> serviceProvider,
      Provider<FirebaseService> repositoryProvider) {
    return new TorrentPresenter_Factory(serviceProvider, repositoryProvider);
  }
}
