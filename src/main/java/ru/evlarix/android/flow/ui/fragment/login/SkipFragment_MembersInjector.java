/*
 * Gives a SkipFragment its presenter, drawn from a LoginPresenter provider, the same presenter
 * type the login fragment receives; injectMembers pulls from the provider while injectPresenter
 * takes one directly.
 */
package ru.evlarix.android.flow.ui.fragment.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.presentation.presenter.login.LoginPresenter;

public final class SkipFragment_MembersInjector implements MembersInjector<SkipFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public SkipFragment_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SkipFragment> create(Provider<LoginPresenter> presenterProvider) {
    return new SkipFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SkipFragment instance) {
    // The provider is queried on every injection, not once per injector.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(SkipFragment instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
