/*
 * Fills in the FirebaseService dependency of an already created SyncService by assigning its
 * repository field. injectMembers takes the value from the held provider, and the static
 * injectRepository lets callers that already have a FirebaseService assign it directly.
 */
package ru.evlarix.android.flow.sync.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.storage.FirebaseService;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {
  private final Provider<FirebaseService> repositoryProvider;

  public SyncService_MembersInjector(Provider<FirebaseService> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SyncService> create(Provider<FirebaseService> repositoryProvider) {
    return new SyncService_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SyncService instance) {
    // Each injection calls get() again, so whether services share one FirebaseService depends on
    // how the provider is scoped.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(SyncService instance, FirebaseService repository) {
    // This is a direct field write, so repository must be visible from this package.
    instance.repository = repository;
  }
}
