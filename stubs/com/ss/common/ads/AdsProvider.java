// Stand-in for the ad-network SDKs behind the app's ad door: ad services are not rebuilt here.
// It hands out plain stand-in ads that load on the main looper and show in an AdWindow.
package com.ss.common.ads;

public final class AdsProvider {

    public static final AdsProvider instance = new AdsProvider();

    private static String failMessage;
    private static int failCode;
    private static boolean noInterstitial;

    /**
     * Test-facing switch: while message is not null, every load fails, interstitials with this
     * message and rewarded videos with errorCode. setLoadFailure(null, 0) lets loads succeed again.
     */
    public static void setLoadFailure(String message, int errorCode) {
        failMessage = message;
        failCode = errorCode;
    }

    /** Test-facing switch: while set, getInterstitial() has no ad to hand out, as when none is configured. */
    public static void setNoInterstitial(boolean none) {
        noInterstitial = none;
    }

    static String getFailMessage() {
        return failMessage;
    }

    static int getFailCode() {
        return failCode;
    }

    public InterstitialAd getInterstitial() {
        return noInterstitial ? null : new InterstitialAd();
    }

    public RewardedVideoManager getRewardedVideoManager() {
        return new RewardedVideoManager();
    }
}
