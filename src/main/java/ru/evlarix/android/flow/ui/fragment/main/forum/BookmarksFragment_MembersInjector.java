/*
 * Supplies a BookmarksFragment with its BookmarksPresenter; the injector keeps only the provider
 * and resolves it inside injectMembers, so it can be built before any presenter exists.
 */
package ru.evlarix.android.flow.ui.fragment.main.forum;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.presentation.presenter.main.forum.BookmarksPresenter;

public final class BookmarksFragment_MembersInjector implements MembersInjector<BookmarksFragment> {
  private final Provider<BookmarksPresenter> presenterProvider;

  public BookmarksFragment_MembersInjector(Provider<BookmarksPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookmarksFragment> create(
      Provider<BookmarksPresenter> presenterProvider) {
    return new BookmarksFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BookmarksFragment instance) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets the field from a presenter the caller already holds, skipping the provider entirely.
   */
  public static void injectPresenter(BookmarksFragment instance, BookmarksPresenter presenter) {
    instance.presenter = presenter;
  }
}
