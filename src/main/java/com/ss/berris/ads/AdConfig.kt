package com.ss.berris.ads

/** Java's door to the ad config: AdConfig.helper is AdsHelper. */
object AdConfig {
    @JvmField
    val helper = AdsHelper
}
