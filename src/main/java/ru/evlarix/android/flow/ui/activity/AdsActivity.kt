/*
 * Gives billing-aware screens an injected ads service to use.
 */
package ru.evlarix.android.flow.ui.activity

import javax.inject.Inject

import ru.evlarix.android.flow.ads.AdsService

abstract class AdsActivity: BillingActivity() {

    @Inject protected lateinit var adsService: AdsService

}
