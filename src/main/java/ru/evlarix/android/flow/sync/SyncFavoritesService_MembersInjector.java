/*
 * Sets the repository field of an existing SyncFavoritesService to a FirebaseService.
 * injectMembers takes the value from the stored provider and passes it to the static
 * injectRepository, which can also be called directly to set the field.
 */
package ru.evlarix.android.flow.sync;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.storage.FirebaseService;

public final class SyncFavoritesService_MembersInjector
    implements MembersInjector<SyncFavoritesService> {
  private final Provider<FirebaseService> repositoryProvider;

  public SyncFavoritesService_MembersInjector(Provider<FirebaseService> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SyncFavoritesService> create(
      Provider<FirebaseService> repositoryProvider) {
    return new SyncFavoritesService_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SyncFavoritesService instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(SyncFavoritesService instance,
      FirebaseService repository) {
    // This is a plain field write, so the field must be visible from this package. A null
    // repository is stored without complaint.
    instance.repository = repository;
  }
}
