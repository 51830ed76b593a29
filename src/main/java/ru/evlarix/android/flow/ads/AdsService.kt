/*
 * A Dagger-provided singleton that reads ad unit ids and test device entries from string resources
 * when it is built, then calls requestNewInterstitial from init. Its request and show methods have
 * bodies that only return Unit.
 */
package ru.evlarix.android.flow.ads

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import ru.evlarix.android.flow.R

@Singleton
class AdsService @Inject constructor(context: Context) {

    private val adMobAppId = context.getString(R.string.ad_app_id)
    private val interstitialAdId = context.getString(R.string.ad_interstitial_id)
    private val mainBannerAdId = context.getString(R.string.ad_main_banner_id)
    private val searchBannerAdId = context.getString(R.string.ad_search_banner_id)
    private val rewardedVideoAdId = context.getString(R.string.ad_rewarded_video_id)
    private val nativeAdId = context.getString(R.string.ad_native_id)
    private val testDevices = arrayOf(context.getString(R.string.ad_test_device_nexus5x), "5554")


    init {
        requestNewInterstitial()
    }


    private fun requestNewInterstitial() = Unit

    private fun requestNewNative() = Unit

    private fun requestNewRewardedVideo() = Unit

    fun showInterstitial() = Unit

    fun showRewardedVideo() = Unit
}
