/*
 * Fills a SearchFragment's presenter and settings fields from two javax.inject providers held
 * since construction. The static create method and the constructor build the same injector.
 * injectMembers pulls one value from each provider and hands it to the static setters, which can
 * also be called alone to set a single field.
 */
package ru.evlarix.android.flow.ui.fragment.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.presentation.presenter.search.SearchPresenter;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchPresenter> presenterProvider;

  private final Provider<Settings> settingsProvider;

  public SearchFragment_MembersInjector(Provider<SearchPresenter> presenterProvider, Provider<Settings> settingsProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<SearchPresenter> presenterProvider, Provider<Settings> settingsProvider) {
    return new SearchFragment_MembersInjector(presenterProvider, settingsProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // The presenter is assigned before settings. If presenterProvider.get() throws, neither field
    // changes; if settingsProvider.get() throws, the presenter is already set.
    injectPresenter(instance, presenterProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectPresenter(SearchFragment instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSettings(SearchFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
