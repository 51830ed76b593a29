/*
 * Dagger factory that turns a Context provider into AdsService instances. The graph calls create
 * once while wiring, then calls get whenever an AdsService is needed.
 */
package ru.evlarix.android.flow.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsService_Factory implements Factory<AdsService> {
  private final Provider<Context> contextProvider;

  public AdsService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdsService get() {
    // Resolves the Context at call time and builds a new AdsService on every call; nothing is
    // cached here.
    return new AdsService(contextProvider.get());
  }

  public static AdsService_Factory create(Provider<Context> contextProvider) {
    return new AdsService_Factory(contextProvider);
  }
}
