/*
 * Fills a RecentsFragment with Settings and a RecentsPresenter, in that order, from two providers
 * held for the injector's lifetime. The settings write is delegated to
 * BaseTorrentsFragment_MembersInjector, while the presenter is assigned here.
 */
package ru.evlarix.android.flow.ui.fragment.main.torrents;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.presentation.presenter.main.torrents.RecentsPresenter;

public final class RecentsFragment_MembersInjector implements MembersInjector<RecentsFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<RecentsPresenter> presenterProvider;

  public RecentsFragment_MembersInjector(
      Provider<Settings> settingsProvider, Provider<RecentsPresenter> presenterProvider) {
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecentsFragment> create(
      Provider<Settings> settingsProvider, Provider<RecentsPresenter> presenterProvider) {
    return new RecentsFragment_MembersInjector(settingsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RecentsFragment instance) {
    BaseTorrentsFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    // The presenter comes from the provider on each call; a failure in the settings provider above
    // stops injection before this line.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RecentsFragment instance, RecentsPresenter presenter) {
    instance.presenter = presenter;
  }
}
