/*
 * Injects a RestoreTokenPresenter into a RestoreTokenFragment: create builds the injector around
 * one provider, injectMembers assigns the provider's value to the fragment's presenter field, and
 * the static injectPresenter does the same with a presenter supplied by the caller.
 */
package ru.evlarix.android.flow.ui.fragment.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.presentation.presenter.login.RestoreTokenPresenter;

public final class RestoreTokenFragment_MembersInjector implements MembersInjector<RestoreTokenFragment> {
  private final Provider<RestoreTokenPresenter> presenterProvider;

  public RestoreTokenFragment_MembersInjector(Provider<RestoreTokenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RestoreTokenFragment> create(
      Provider<RestoreTokenPresenter> presenterProvider) {
    return new RestoreTokenFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RestoreTokenFragment instance) {
    // The field is written directly, so it cannot be private.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RestoreTokenFragment instance, RestoreTokenPresenter presenter) {
    instance.presenter = presenter;
  }
}
