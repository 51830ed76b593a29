/*
 * Builds CommentsPresenter objects. The RuTrackerProxyService provider is stored untouched and
 * resolved once for every get() call.
 */
package ru.evlarix.android.flow.presentation.presenter.topic.comments;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.network.RuTrackerProxyService;

public final class CommentsPresenter_Factory implements Factory<CommentsPresenter> {
  private final Provider<RuTrackerProxyService> serviceProvider;

  public CommentsPresenter_Factory(Provider<RuTrackerProxyService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CommentsPresenter get() {
    // Each call constructs a new presenter; the factory keeps no instance between calls.
    return new CommentsPresenter(serviceProvider.get());
  }

  public static CommentsPresenter_Factory create(
      Provider<RuTrackerProxyService> serviceProvider) {
    return new CommentsPresenter_Factory(serviceProvider);
  }
}
