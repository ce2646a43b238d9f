package com.ss.berris.ads

import android.content.Context
import app.config.RemoteConfigManager

/**
 * The app's one ad config (AdConfig.helper is this object): the ad index of each place an ad
 * is shown, its placement name, and whether it is enabled.
 */
object AdsHelper {

    private const val INTERSTITIAL = 0
    private const val REWARDED = 1
    private const val DRAWER = 2
    private val names = arrayOf("interstitial", "rewarded", "drawer")

    fun getInterstitialIndex(): Int = INTERSTITIAL

    fun getRewardedIndex(): Int = REWARDED

    fun getDrawerAdId(): Int = DRAWER

    /** The drawer's ad follows remote config; the others are always on. */
    fun isEnabled(id: Int): Boolean =
        if (id == DRAWER) RemoteConfigManager().getBoolean(RemoteConfigManager.getAdEnabledAppDrawer2Key()) else true

    fun getPlacementName(context: Context, index: Int): String = context.packageName + "." + names[index]

    fun getAdUnitId(context: Context, id: Int): String = getPlacementName(context, id)
}
