/*
 * Routes activity results to the billing service first and checks purchases on every resume.
 */
package ru.evlarix.android.flow.ui.activity

import android.content.Intent

import javax.inject.Inject

import ru.evlarix.android.flow.billing.BillingService

abstract class BillingActivity: BaseActivity() {

    @Inject protected lateinit var billingService: BillingService

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results the billing service reports as handled are not passed on to super.
        if (!billingService.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        billingService.checkPurchases()
        super.onResume()
    }

}
