/*
 * Injects two fields of a ForumFragment, its Settings and its ForumPresenter, each from its own
 * provider. injectMembers sets settings before presenter; the two static helpers set either field
 * alone from a value the caller holds.
 */
package ru.evlarix.android.flow.ui.fragment.main.forum;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.presentation.presenter.main.forum.ForumPresenter;

public final class ForumFragment_MembersInjector implements MembersInjector<ForumFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<ForumPresenter> presenterProvider;

  public ForumFragment_MembersInjector(
      Provider<Settings> settingsProvider, Provider<ForumPresenter> presenterProvider) {
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ForumFragment> create(
      Provider<Settings> settingsProvider, Provider<ForumPresenter> presenterProvider) {
    return new ForumFragment_MembersInjector(settingsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ForumFragment instance) {
    // Settings is assigned first, so a provider that throws here leaves the presenter unset.
    instance.settings = settingsProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static, so other code can set this one field without an instance of this injector.
   */
  public static void injectSettings(ForumFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectPresenter(ForumFragment instance, ForumPresenter presenter) {
    instance.presenter = presenter;
  }
}
