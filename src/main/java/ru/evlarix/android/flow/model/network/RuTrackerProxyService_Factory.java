/*
 * Creates a fresh RuTrackerProxyService on each get call by pulling a RuTrackerProxyApi, an
 * OkHttpClient, an AuthManager and Settings from their providers and passing them to its
 * constructor. The static create method only wraps the four providers, and nothing is built until
 * get runs.
 */
package ru.evlarix.android.flow.model.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.auth.AuthManager;

public final class RuTrackerProxyService_Factory implements Factory<RuTrackerProxyService> {
  private final Provider<RuTrackerProxyApi> apiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Settings> settingsProvider;

  public RuTrackerProxyService_Factory(
      Provider<RuTrackerProxyApi> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<Settings> settingsProvider) {
    this.apiProvider = apiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authManagerProvider = authManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RuTrackerProxyService get() {
    // Arguments are fetched in constructor parameter order; no scoping happens here, so whether
    // callers share one service depends on how this factory is wrapped in the graph.
    return new RuTrackerProxyService(
        apiProvider.get(),
        okHttpClientProvider.get(),
        authManagerProvider.get(),
        settingsProvider.get());
  }

  public static RuTrackerProxyService_Factory create(
      Provider<RuTrackerProxyApi> apiProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<Settings> settingsProvider) {
    return new RuTrackerProxyService_Factory(
        apiProvider, okHttpClientProvider, authManagerProvider, settingsProvider);
  }
}
