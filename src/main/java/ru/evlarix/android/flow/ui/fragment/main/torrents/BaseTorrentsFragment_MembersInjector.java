/*
 * Injects Settings into any BaseTorrentsFragment, whatever its entity, view and presenter type
 * arguments, from one provider. It sets only settings; the favorites and recents injectors reuse
 * the static injectSettings and then add their own presenters.
 */
package ru.evlarix.android.flow.ui.fragment.main.torrents;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.storage.TorrentEntity;
import ru.evlarix.android.flow.presentation.presenter.main.torrents.BaseTorrentsPresenter;
import ru.evlarix.android.flow.presentation.view.main.torrents.BaseTorrentsView;

/**
 * The type parameters repeat the fragment's bounds so one injector class serves every
 * parameterisation; they add no checks at run time.
 */
public final class BaseTorrentsFragment_MembersInjector<
        M extends TorrentEntity, V extends BaseTorrentsView<M>, P extends BaseTorrentsPresenter<M, V>>
    implements MembersInjector<BaseTorrentsFragment<M, V, P>> {
  private final Provider<Settings> settingsProvider;

  public BaseTorrentsFragment_MembersInjector(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static <
          M extends TorrentEntity,
          V extends BaseTorrentsView<M>,
          P extends BaseTorrentsPresenter<M, V>>
      MembersInjector<BaseTorrentsFragment<M, V, P>> create(Provider<Settings> settingsProvider) {
    return new BaseTorrentsFragment_MembersInjector<M, V, P>(settingsProvider);
  }

  @Override
  public void injectMembers(BaseTorrentsFragment<M, V, P> instance) {
    instance.settings = settingsProvider.get();
  }

  /**
   * Generic static helper; callers pass a concrete fragment and Java infers M, V and P from its
   * supertype.
   */
  public static <
          M extends TorrentEntity,
          V extends BaseTorrentsView<M>,
          P extends BaseTorrentsPresenter<M, V>>
      void injectSettings(BaseTorrentsFragment<M, V, P> instance, Settings settings) {
    instance.settings = settings;
  }
}
