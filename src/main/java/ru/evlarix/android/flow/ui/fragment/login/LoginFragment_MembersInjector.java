/*
 * Sets the presenter field of a LoginFragment from a single provider when Dagger calls
 * injectMembers; create wraps the provider, and injectPresenter assigns a given presenter
 * directly.
 */
package ru.evlarix.android.flow.ui.fragment.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.presentation.presenter.login.LoginPresenter;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Fetches a value from the provider on every call; nothing checks it for null before storing
    // it.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
