/*
 * Populates a TorrentFragment's presenter, billingService and settings fields from three providers
 * captured at construction, through either the constructor or create. injectMembers resolves one
 * value per provider in that order. It passes each value to a static setter that does a plain
 * field assignment.
 */
package ru.evlarix.android.flow.ui.fragment.topic;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.presentation.presenter.topic.torrent.TorrentPresenter;

public final class TorrentFragment_MembersInjector implements MembersInjector<TorrentFragment> {
  private final Provider<TorrentPresenter> presenterProvider;

  private final Provider<BillingService> billingServiceProvider;

  private final Provider<Settings> settingsProvider;

  public TorrentFragment_MembersInjector(Provider<TorrentPresenter> presenterProvider,
      Provider<BillingService> billingServiceProvider, Provider<Settings> settingsProvider) {
    this.presenterProvider = presenterProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TorrentFragment> create(Provider<TorrentPresenter> presenterProvider,
      Provider<BillingService> billingServiceProvider, Provider<Settings> settingsProvider) {
    return new TorrentFragment_MembersInjector(presenterProvider, billingServiceProvider, settingsProvider);
  }

  @Override
  public void injectMembers(TorrentFragment instance) {
    // Each value is resolved just before it is assigned. A provider that throws therefore leaves
    // earlier fields set and later ones untouched, and a repeated injectMembers call asks all
    // three providers again and overwrites every field.
    injectPresenter(instance, presenterProvider.get());
    injectBillingService(instance, billingServiceProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectPresenter(TorrentFragment instance, TorrentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBillingService(TorrentFragment instance, BillingService billingService) {
    instance.billingService = billingService;
  }

  /**
   * Each static setter stores its argument without a null check, so a null passed by a caller is
   * written to the field as is.
   */
  public static void injectSettings(TorrentFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
