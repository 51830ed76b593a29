/*
 * Injects a FavoritesFragment: settings go through the base torrents injector's static helper,
 * then the FavoritesPresenter is assigned. injectPresenter sets only the presenter from a
 * caller-supplied value.
 */
package ru.evlarix.android.flow.ui.fragment.main.torrents;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.presentation.presenter.main.torrents.FavoritesPresenter;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<FavoritesPresenter> presenterProvider;

  public FavoritesFragment_MembersInjector(
      Provider<Settings> settingsProvider, Provider<FavoritesPresenter> presenterProvider) {
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<Settings> settingsProvider, Provider<FavoritesPresenter> presenterProvider) {
    return new FavoritesFragment_MembersInjector(settingsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // Reusing the base helper sets the inherited settings field the same way for every torrents
    // fragment; without this call the field inherited from BaseTorrentsFragment stays null.
    BaseTorrentsFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(FavoritesFragment instance, FavoritesPresenter presenter) {
    instance.presenter = presenter;
  }
}
