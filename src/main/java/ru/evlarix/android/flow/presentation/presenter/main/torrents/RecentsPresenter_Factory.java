/*
 * Supplies a new RecentsPresenter per get call, passing FirebaseService, Settings and
 * RuTrackerProxyService from its providers in that order. The factory holds only the three
 * providers, so creating it builds nothing and all dependency construction waits until get is
 * called.
 */
package ru.evlarix.android.flow.presentation.presenter.main.torrents;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.network.RuTrackerProxyService;
import ru.evlarix.android.flow.model.storage.FirebaseService;

public final class RecentsPresenter_Factory implements Factory<RecentsPresenter> {
  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<RuTrackerProxyService> serviceProvider;

  public RecentsPresenter_Factory(
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.settingsProvider = settingsProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RecentsPresenter get() {
    // The dependency set and argument order match FavoritesPresenter_Factory, so a change to one
    // presenter's constructor signature likely needs the same change in this call.
    return new RecentsPresenter(
        firebaseServiceProvider.get(), settingsProvider.get(), serviceProvider.get());
  }

  public static RecentsPresenter_Factory create(
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    return new RecentsPresenter_Factory(firebaseServiceProvider, settingsProvider, serviceProvider);
  }
}
