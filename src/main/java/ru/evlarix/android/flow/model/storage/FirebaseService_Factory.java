/*
 * Produces a new FirebaseService per get call from an AuthManager and a RuTrackerProxyService,
 * each obtained from its provider when get runs rather than when the factory is made with create.
 */
package ru.evlarix.android.flow.model.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.model.network.RuTrackerProxyService;

public final class FirebaseService_Factory implements Factory<FirebaseService> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<RuTrackerProxyService> serviceProvider;

  public FirebaseService_Factory(
      Provider<AuthManager> authManagerProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    this.authManagerProvider = authManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FirebaseService get() {
    // Calling serviceProvider.get may build a RuTrackerProxyService first, so its own dependencies
    // resolve before FirebaseService is constructed.
    return new FirebaseService(authManagerProvider.get(), serviceProvider.get());
  }

  public static FirebaseService_Factory create(
      Provider<AuthManager> authManagerProvider,
      Provider<RuTrackerProxyService> serviceProvider) {
    return new FirebaseService_Factory(authManagerProvider, serviceProvider);
  }
}
