/*
 * Dagger factory that builds Settings from a Context provider. The graph calls create once while
 * wiring, then calls get whenever Settings is needed.
 */
package ru.evlarix.android.flow.application;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Settings_Factory implements Factory<Settings> {
  private final Provider<Context> contextProvider;

  public Settings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Settings get() {
    // Resolves the Context at call time and constructs a new Settings on every call; nothing is
    // cached here.
    return new Settings(contextProvider.get());
  }

  public static Settings_Factory create(Provider<Context> contextProvider) {
    return new Settings_Factory(contextProvider);
  }
}
