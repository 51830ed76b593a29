/*
 * Builds TopicPresenter objects by pairing a RuTrackerProxyService with a FirebaseService.
 * create() and the constructor only store the two providers; get() resolves both and constructs
 * the presenter.
 */
package ru.evlarix.android.flow.presentation.presenter.topic;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.evlarix.android.flow.model.network.RuTrackerProxyService;
import ru.evlarix.android.flow.model.storage.FirebaseService;

public final class TopicPresenter_Factory implements Factory<TopicPresenter> {
  private final Provider<RuTrackerProxyService> serviceProvider;

  private final Provider<FirebaseService> repositoryProvider;

  public TopicPresenter_Factory(
      Provider<RuTrackerProxyService> serviceProvider,
      Provider<FirebaseService> repositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TopicPresenter get() {
    // The service provider is resolved first, then the FirebaseService one, matching the
    // constructor's parameter order. Neither value is checked for null.
    return new TopicPresenter(serviceProvider.get(), repositoryProvider.get());
  }

  public static TopicPresenter_Factory create(Provider<RuTrackerProxyService> serviceProvider,
      Provider<FirebaseService> repositoryProvider) {
    return new TopicPresenter_Factory(serviceProvider, repositoryProvider);
  }
}
