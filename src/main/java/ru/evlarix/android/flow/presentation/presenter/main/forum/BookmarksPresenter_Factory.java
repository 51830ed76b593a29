/*
 * Supplies a new BookmarksPresenter per get call, with FirebaseService as its only dependency,
 * read from the provider when get runs.
 */
package ru.evlarix.android.flow.presentation.presenter.main.forum;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.storage.FirebaseService;

public final class BookmarksPresenter_Factory implements Factory<BookmarksPresenter> {
  private final Provider<FirebaseService> firebaseServiceProvider;

  public BookmarksPresenter_Factory(Provider<FirebaseService> firebaseServiceProvider) {
    this.firebaseServiceProvider = firebaseServiceProvider;
  }

  @Override
  public BookmarksPresenter get() {
    // Getting FirebaseService here may in turn build its AuthManager and RuTrackerProxyService
    // before the presenter exists.
    return new BookmarksPresenter(firebaseServiceProvider.get());
  }

  public static BookmarksPresenter_Factory create(
      Provider<FirebaseService> firebaseServiceProvider) {
    return new BookmarksPresenter_Factory(firebaseServiceProvider);
  }
}
