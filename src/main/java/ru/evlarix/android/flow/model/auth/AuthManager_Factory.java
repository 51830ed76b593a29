package ru.evlarix.android.flow.model.auth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new AuthManager per get(); instances share their state through the AccountManager.
 */
public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<Context> contextProvider;

  public AuthManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthManager get() {
    return new AuthManager(contextProvider.get());
  }

  public static AuthManager_Factory create(Provider<Context> contextProvider) {
    return new AuthManager_Factory(contextProvider);
  }
}
