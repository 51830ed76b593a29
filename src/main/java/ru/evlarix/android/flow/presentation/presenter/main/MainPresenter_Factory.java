/*
 * Supplies a new MainPresenter per get call, built from the AuthManager its provider returns at
 * that moment; create is a static shortcut for the constructor.
 */
package ru.evlarix.android.flow.presentation.presenter.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.auth.AuthManager;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<AuthManager> authManagerProvider;

  public MainPresenter_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public MainPresenter get() {
    return new MainPresenter(authManagerProvider.get());
  }

  public static MainPresenter_Factory create(Provider<AuthManager> authManagerProvider) {
    return new MainPresenter_Factory(authManagerProvider);
  }
}
