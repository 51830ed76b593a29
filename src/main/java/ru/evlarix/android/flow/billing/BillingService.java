package ru.evlarix.android.flow.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evlarix.android.flow.R;
import ru.evlarix.billing.stub.BillingClient;

/**
 * Premium and ad-free purchases. The owned state is kept in the preferences and refreshed from the
 * billing client by checkPurchases (on every resume of a billing activity) and by each purchase.
 * A Java class so Kotlin callers may use both premium and getPremium().
 */
@Singleton
public class BillingService {
  static final String PRODUCT_PREMIUM = "premium";
  static final String PRODUCT_AD_FREE = "ad_free";
  private static final String KEY_PREMIUM = "billing_premium";
  private static final String KEY_AD_FREE = "billing_ad_free";

  private final Context context;
  private final SharedPreferences preferences;
  private final BillingClient client;

  @Inject
  public BillingService(Context context, SharedPreferences preferences) {
    this.context = context;
    this.preferences = preferences;
    this.client = new BillingClient(context);
    checkPurchases();
  }

  /** True when the user owns premium. */
  public boolean getPremium() {
    return preferences.getBoolean(KEY_PREMIUM, false);
  }

  /** True when the user owns ad-free. */
  public boolean getAdFree() {
    return preferences.getBoolean(KEY_AD_FREE, false);
  }

  /** Asks the billing client which products the user owns and stores the answer. */
  public void checkPurchases() {
    Set<String> owned = client.queryOwnedProducts(
        new HashSet<>(Arrays.asList(PRODUCT_PREMIUM, PRODUCT_AD_FREE)));
    preferences.edit()
        .putBoolean(KEY_PREMIUM, owned.contains(PRODUCT_PREMIUM))
        .putBoolean(KEY_AD_FREE, owned.contains(PRODUCT_AD_FREE))
        .apply();
  }

  /** True when the result belonged to a purchase flow and was handled here. */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (client.handleActivityResult(requestCode, resultCode, data)) {
      checkPurchases();
      return true;
    }
    return false;
  }

  /** Offers premium; accepting the offer starts its purchase. */
  public void offerPremium(final Activity activity) {
    new AlertDialog.Builder(activity)
        .setTitle(R.string.billing_premium_offer_title)
        .setMessage(R.string.billing_premium_offer_message)
        .setPositiveButton(R.string.billing_premium_offer_buy,
            (dialog, which) -> purchase(activity, PRODUCT_PREMIUM, KEY_PREMIUM))
        .setNegativeButton(R.string.billing_offer_not_now, null)
        .show();
  }

  /** Starts the ad-free purchase. */
  public void purchaseAdFree(Activity activity) {
    purchase(activity, PRODUCT_AD_FREE, KEY_AD_FREE);
  }

  /**
   * Runs the block and answers true when the user owns premium; otherwise offers premium and
   * answers false without running it.
   */
  public boolean withPremiumCheck(Activity activity, Function0<Unit> block) {
    if (getPremium()) {
      block.invoke();
      return true;
    }
    offerPremium(activity);
    return false;
  }

  public void onDestroy() {
    client.release();
  }

  /**
   * A finished purchase is stored and the screen recreated, so it shows what the purchase
   * unlocked; an unpaid end leaves everything as it was.
   */
  private void purchase(final Activity activity, String productId, final String key) {
    client.launchPurchaseFlow(activity, productId, (id, purchased) -> {
      if (purchased) {
        preferences.edit().putBoolean(key, true).apply();
        Toast.makeText(context, R.string.billing_purchase_done, Toast.LENGTH_SHORT).show();
        activity.recreate();
      } else {
        Toast.makeText(context, R.string.billing_purchase_unpaid, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
