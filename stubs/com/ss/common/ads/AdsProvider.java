// Stand-in for the ad-network SDKs behind the app's ad door: ad services are not rebuilt here.
// It hands out plain stand-in ads that load on the main looper and show in an AdWindow.
package com.ss.common.ads;

public final class AdsProvider {

    public static final AdsProvider instance = new AdsProvider();

    private static String failMessage;
    private static int failCode;

    /**
     * Test-facing switch: while message is not null, every load fails, interstitials with this
     * message and rewarded videos with errorCode. setLoadFailure(null, 0) lets loads succeed again.
     */
    public static void setLoadFailure(String message, int errorCode) {
        failMessage = message;
        failCode = errorCode;
    }

    static String getFailMessage() {
        return failMessage;
    }

    static int getFailCode() {
        return failCode;
    }

    public InterstitialAd getInterstitial() {
        return new InterstitialAd();
    }

    public RewardedVideoManager getRewardedVideoManager() {
        return new RewardedVideoManager();
    }
}
