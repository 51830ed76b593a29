/*
 * Supplies a new ForumPresenter per get call, combining a RuTrackerProxyService and a
 * FirebaseService read from their providers at that time. The constructor and create take the
 * providers in the same order that the presenter's constructor takes its values.
 */
package ru.evlarix.android.flow.presentation.presenter.main.forum;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.network.RuTrackerProxyService;
import ru.evlarix.android.flow.model.storage.FirebaseService;

public final class ForumPresenter_Factory implements Factory<ForumPresenter> {
  private final Provider<RuTrackerProxyService> serviceProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  public ForumPresenter_Factory(
      Provider<RuTrackerProxyService> serviceProvider,
      Provider<FirebaseService> firebaseServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
  }

  @Override
  public ForumPresenter get() {
    // The proxy service is requested before FirebaseService, so any failure while building the
    // former surfaces first.
    return new ForumPresenter(serviceProvider.get(), firebaseServiceProvider.get());
  }

  public static ForumPresenter_Factory create(
      Provider<RuTrackerProxyService> serviceProvider,
      Provider<FirebaseService> firebaseServiceProvider) {
    return new ForumPresenter_Factory(serviceProvider, firebaseServiceProvider);
  }
}
