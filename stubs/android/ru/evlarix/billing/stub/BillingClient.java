/*
 * STAND-IN: not the real billing library. A plain stand-in for the store's billing client, which
 * this build cannot reach. It answers unpaid: owned purchases are none and every purchase flow ends
 * unpaid. It has no switch to paid: only test code may set the private flag below, by reflection.
 */
package ru.evlarix.billing.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class BillingClient {

  /** The request code a purchase flow would return its activity result under. */
  public static final int REQUEST_CODE_PURCHASE = 0xB111;

  /** Called when a purchase flow ends: purchased is false when it ended unpaid. */
  public interface PurchaseListener {
    void onPurchaseFinished(String productId, boolean purchased);
  }

  /** Always false in the app; tests alone set it (see src/test). */
  private static volatile boolean paid = false;

  private boolean released = false;

  public BillingClient(Context context) {
  }

  /** The products the user owns, out of the given ones: none, unless a test switched it to paid. */
  public Set<String> queryOwnedProducts(Set<String> productIds) {
    if (released || !paid) {
      return Collections.emptySet();
    }
    return new HashSet<>(productIds);
  }

  /**
   * Runs the purchase flow for the product. No store screen exists here, so the flow ends at once
   * and the listener hears the result: unpaid, unless a test switched it to paid.
   */
  public void launchPurchaseFlow(Activity activity, String productId, PurchaseListener listener) {
    boolean purchased = !released && paid;
    listener.onPurchaseFinished(productId, purchased);
  }

  /** True when the result belongs to a purchase flow; the stand-in starts none, so it ends unpaid. */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return requestCode == REQUEST_CODE_PURCHASE;
  }

  public void release() {
    released = true;
  }
}
