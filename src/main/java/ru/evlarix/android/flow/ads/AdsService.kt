package ru.evlarix.android.flow.ads

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import ru.evlarix.android.flow.R

@Singleton
class AdsService @Inject constructor(context: Context) {

    private val adMobAppId: String
    private val interstitialAdId: String
    private val mainBannerAdId: String
    private val searchBannerAdId: String
    private val rewardedVideoAdId: String
    private val nativeAdId: String
    private val testDevices: Array<String>


    /**
     * Ad ids are read from string resources once. As a Singleton this runs once per component.
     */
    init {
        adMobAppId = context.getString(R.string.ad_app_id)
        interstitialAdId = context.getString(R.string.ad_interstitial_id)
        mainBannerAdId = context.getString(R.string.ad_main_banner_id)
        searchBannerAdId = context.getString(R.string.ad_search_banner_id)
        rewardedVideoAdId = context.getString(R.string.ad_rewarded_video_id)
        nativeAdId = context.getString(R.string.ad_native_id)
        // The first test device id comes from resources and the second is a literal.
        testDevices = arrayOf(context.getString(R.string.ad_test_device_nexus5x), "5554")

        requestNewInterstitial()
    }


    private fun requestNewInterstitial() = Unit

    private fun requestNewNative() = Unit

    private fun requestNewRewardedVideo() = Unit

    fun showInterstitial() = Unit

    fun showRewardedVideo() = Unit
}
