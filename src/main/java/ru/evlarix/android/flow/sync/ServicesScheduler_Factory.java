/*
 * Builds ServicesScheduler objects around a FirebaseJobDispatcher. The dispatcher comes from a
 * provider that is resolved only when get() runs.
 */
package ru.evlarix.android.flow.sync;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServicesScheduler_Factory implements Factory<ServicesScheduler> {
  private final Provider<FirebaseJobDispatcher> jobDispatcherProvider;

  public ServicesScheduler_Factory(Provider<FirebaseJobDispatcher> jobDispatcherProvider) {
    this.jobDispatcherProvider = jobDispatcherProvider;
  }

  @Override
  public ServicesScheduler get() {
    // A new scheduler is made on each call, holding whatever dispatcher the provider returns at
    // that moment.
    return new ServicesScheduler(jobDispatcherProvider.get());
  }

  public static ServicesScheduler_Factory create(
      Provider<FirebaseJobDispatcher> jobDispatcherProvider) {
    return new ServicesScheduler_Factory(jobDispatcherProvider);
  }
}
