/*
 * Builds a RuTrackerProxyApi for Dagger by passing an OkHttpClient and Settings, each fetched from
 * its provider at call time, into NetworkModule.provideApi. The get method serves the object
 * graph, while create wraps the module and two providers into a factory, and proxyProvideApi lets
 * a caller hand over concrete arguments directly. Both get and proxyProvideApi reject a null
 * result.
 */
package ru.evlarix.android.flow.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.model.network.RuTrackerProxyApi;

public final class NetworkModule_ProvideApiFactory implements Factory<RuTrackerProxyApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Settings> settingsProvider;

  public NetworkModule_ProvideApiFactory(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RuTrackerProxyApi get() {
    // The providers are asked for their values on every get, so no API instance is kept here; a
    // null from provideApi throws with this message instead of reaching an injection site.
    return Preconditions.checkNotNull(
        module.provideApi(okHttpClientProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideApiFactory create(
      NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Settings> settingsProvider) {
    return new NetworkModule_ProvideApiFactory(module, okHttpClientProvider, settingsProvider);
  }

  /** Proxies {@link NetworkModule#provideApi(OkHttpClient, Settings)}. */
  public static RuTrackerProxyApi proxyProvideApi(
      NetworkModule instance, OkHttpClient okHttpClient, Settings settings) {
    return Preconditions.checkNotNull(
        instance.provideApi(okHttpClient, settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
