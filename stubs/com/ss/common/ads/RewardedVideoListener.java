// Stand-in for an ad network's rewarded-video callbacks (the members the app overrides).
package com.ss.common.ads;

public interface RewardedVideoListener {
    void onRewarded(int rewardAmount);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
