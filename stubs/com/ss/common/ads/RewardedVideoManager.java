// Stand-in for an ad network's rewarded video: loads on the main looper (or fails with
// AdsProvider.setLoadFailure's code), shows an AdWindow whose "finish" control grants the reward.
package com.ss.common.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoManager {

    public static final int REWARD_AMOUNT = 1;

    private Activity activity;
    private String placement;
    private RewardedVideoListener listener;
    private boolean loaded;
    private AdWindow window;

    /** Loads a video for placement; the listener hears loaded (then the caller shows) or failed. */
    public void showRewardedVideo(Activity activity, String placement, RewardedVideoListener listener) {
        this.activity = activity;
        this.placement = placement;
        this.listener = listener;
        final RewardedVideoListener target = listener;
        final boolean fail = AdsProvider.getFailMessage() != null;
        final int code = AdsProvider.getFailCode();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != RewardedVideoManager.this.listener) return;
                if (fail) {
                    target.onRewardedVideoAdFailedToLoad(code);
                } else {
                    loaded = true;
                    target.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        final RewardedVideoListener target = listener;
        window = new AdWindow(activity, placement, true, new AdWindow.Callbacks() {
            @Override
            public void onClicked() {
                if (target == listener) target.onRewardedVideoAdLeftApplication();
            }

            @Override
            public void onFinished() {
                if (target != listener) return;
                target.onRewardedVideoCompleted();
                target.onRewarded(REWARD_AMOUNT);
            }

            @Override
            public void onClosed() {
                if (target == listener) target.onRewardedVideoAdClosed();
            }
        });
        window.show();
        target.onRewardedVideoAdOpened();
        target.onRewardedVideoStarted();
    }

    /** Drops the listener and pending results; closes a showing window without telling anyone. */
    public void release(Context context) {
        listener = null;
        loaded = false;
        if (window != null) window.dismiss();
    }
}
