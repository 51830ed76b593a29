/*
 * Adapts AppModule's provideJobDispatcher method to Dagger's Factory interface, producing a
 * FirebaseJobDispatcher from the module and a Context provider. The get method calls the module
 * again on every use. The static proxy runs the same method with a Context the caller already
 * holds.
 */
package ru.evlarix.android.flow.dagger.module;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJobDispatcherFactory implements Factory<FirebaseJobDispatcher> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideJobDispatcherFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseJobDispatcher get() {
    // The Context is resolved at call time. If the module returns null, checkNotNull throws a
    // NullPointerException with this message, so null never reaches consumers.
    return Preconditions.checkNotNull(
        module.provideJobDispatcher(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideJobDispatcherFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideJobDispatcherFactory(module, contextProvider);
  }

  /**
   * Proxies {@link AppModule#provideJobDispatcher(Context)}.
   */
  public static FirebaseJobDispatcher proxyProvideJobDispatcher(AppModule instance, Context context) {
    // Applies the same null rule as get, but takes the module and Context directly and skips the
    // provider lookup.
    return Preconditions.checkNotNull(
        instance.provideJobDispatcher(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
