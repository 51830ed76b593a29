/*
 * Injects a SettingsActivity with settings, the auth manager, the billing service and a fragment
 * injector. A single DispatchingAndroidInjector<Fragment> provider feeds two fields. One is the
 * support-fragment injector set through BaseActivity_MembersInjector; the other is the activity's
 * own fragmentInjector set by the local helper. injectMembers calls that provider's get()
 * separately for each field.
 */
package ru.evlarix.android.flow.ui.activity.settings;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ru.evlarix.android.flow.application.Settings;
import ru.evlarix.android.flow.billing.BillingService;
import ru.evlarix.android.flow.model.auth.AuthManager;
import ru.evlarix.android.flow.ui.activity.BaseActivity_MembersInjector;
import ru.evlarix.android.flow.ui.activity.BillingActivity_MembersInjector;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Serves two injection targets, which is why its name joins both of them.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentInjectorAndSupportFragmentInjectorProvider;

  private final Provider<BillingService> billingServiceProvider;

  public SettingsActivity_MembersInjector(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>>
          fragmentInjectorAndSupportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider) {
    this.settingsProvider = settingsProvider;
    this.authManagerProvider = authManagerProvider;
    this.fragmentInjectorAndSupportFragmentInjectorProvider =
        fragmentInjectorAndSupportFragmentInjectorProvider;
    this.billingServiceProvider = billingServiceProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<Settings> settingsProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>>
          fragmentInjectorAndSupportFragmentInjectorProvider,
      Provider<BillingService> billingServiceProvider) {
    return new SettingsActivity_MembersInjector(
        settingsProvider,
        authManagerProvider,
        fragmentInjectorAndSupportFragmentInjectorProvider,
        billingServiceProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    BaseActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    // get() is called again later for fragmentInjector, so the two fields hold the same object
    // only if this provider returns the same instance each time.
    BaseActivity_MembersInjector.injectSupportFragmentInjector(instance,
        fragmentInjectorAndSupportFragmentInjectorProvider.get());
    BillingActivity_MembersInjector.injectBillingService(instance, billingServiceProvider.get());
    // This second use comes after billing, so a failure in billingServiceProvider leaves
    // fragmentInjector unset even though the support-fragment injector is already assigned.
    injectFragmentInjector(instance, fragmentInjectorAndSupportFragmentInjectorProvider.get());
  }

  /**
   * Writes the non-private fragmentInjector field directly; it can be called on its own with any
   * injector, including one different from the support-fragment injector.
   */
  public static void injectFragmentInjector(
      SettingsActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
