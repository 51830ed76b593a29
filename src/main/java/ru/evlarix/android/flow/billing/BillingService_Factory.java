/*
 * Dagger factory that builds BillingService from two providers, a Context and SharedPreferences.
 * Both are resolved only when get is called, not when the factory is created.
 */
package ru.evlarix.android.flow.billing;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingService_Factory implements Factory<BillingService> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public BillingService_Factory(
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BillingService get() {
    // Arguments go in constructor order, Context first and SharedPreferences second. Each call
    // creates a new BillingService, and no instance is kept here.
    return new BillingService(contextProvider.get(), preferencesProvider.get());
  }

  public static BillingService_Factory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    return new BillingService_Factory(contextProvider, preferencesProvider);
  }
}
