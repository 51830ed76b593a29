/*
 * Gives a CommentsFragment its CommentsPresenter and BillingService by writing both fields
 * directly. The two providers are fixed when the injector is built with the constructor or with
 * create. Every injectMembers call asks each provider for a value, presenter first, then billing
 * service.
 */
package ru.evlarix.android.flow.ui.fragment.topic;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.presentation.presenter.topic.comments.CommentsPresenter;

public final class CommentsFragment_MembersInjector implements MembersInjector<CommentsFragment> {
  private final Provider<CommentsPresenter> presenterProvider;

  private final Provider<BillingService> billingServiceProvider;

  public CommentsFragment_MembersInjector(Provider<CommentsPresenter> presenterProvider,
      Provider<BillingService> billingServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.billingServiceProvider = billingServiceProvider;
  }

  public static MembersInjector<CommentsFragment> create(
      Provider<CommentsPresenter> presenterProvider,
      Provider<BillingService> billingServiceProvider) {
    return new CommentsFragment_MembersInjector(presenterProvider, billingServiceProvider);
  }

  @Override
  public void injectMembers(CommentsFragment instance) {
    // These static setters assign the fragment's fields from another class in the same package, so
    // those fields cannot be private. Calling injectMembers again overwrites both fields with
    // values newly obtained from the providers.
    injectPresenter(instance, presenterProvider.get());
    injectBillingService(instance, billingServiceProvider.get());
  }

  public static void injectPresenter(CommentsFragment instance, CommentsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBillingService(CommentsFragment instance, BillingService billingService) {
    instance.billingService = billingService;
  }
}
