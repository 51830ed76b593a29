/*
 * Supplies a new FavoritesPresenter per get call from three dependencies: a FirebaseService, the
 * app Settings and a RuTrackerProxyService. The providers are stored by the constructor or create
 * and read only inside get, so the presenter receives whatever instances they return at that
 * moment, in the order of the presenter's constructor parameters.
 */
package ru.evlarix.android.flow.presentation.presenter.main.torrents;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.network.RuTrackerProxyService;
import ru.evlarix.android.flow.model.storage.FirebaseService;

public final class FavoritesPresenter_Factory implements Factory<FavoritesPresenter> {
  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<RuTrackerProxyService> serviceProvider;

  public FavoritesPresenter_Factory(
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.settingsProvider = settingsProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FavoritesPresenter get() {
    // Settings sits between the two services in the argument list, unlike ForumPresenter_Factory,
    // which passes the proxy service first and takes no Settings.
    return new FavoritesPresenter(
        firebaseServiceProvider.get(), settingsProvider.get(), serviceProvider.get());
  }

  public static FavoritesPresenter_Factory create(
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    return new FavoritesPresenter_Factory(firebaseServiceProvider, settingsProvider, serviceProvider);
  }
}
