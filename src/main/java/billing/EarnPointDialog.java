/*
 * Dialog that earns the user a reward by showing an ad; onEarnPointsClicked chooses an
 * interstitial or a rewarded video according to useInterstitial. Both paths disable the earn
 * button and show a progress view until an ad loads, looking both views up each time and
 * tolerating their absence. A rewarded video that fails to load falls back to an interstitial.
 * onRewardGranted runs only when an ad closes after it was rewarded or shown. Subclasses supply
 * onRewardGranted and may override onVideoShown and onVideoCancelled, while dismiss releases both
 * ad objects.
 */
package billing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.hack.launcher.hud.R;
import com.ss.berris.ads.AdConfig;
import com.ss.berris.analytics.AdStatsTracker;
import com.ss.berris.impl.UserPrefs;
import com.ss.common.Logger;
import com.ss.common.ads.AdsProvider;
import com.ss.common.ads.InterstitialAd;
import com.ss.common.ads.RewardedVideoListener;
import com.ss.common.ads.RewardedVideoManager;

import app.config.RemoteConfigManager;

public class EarnPointDialog extends Dialog {

    private final Activity activity;
    private final String from;
    /**
     * Replaced on each interstitial load and set to null by dismiss; the load listener reads it
     * back to attach event handling.
     */
    private InterstitialAd interstitialAd;
    private final RewardedVideoManager rewardedAd;
    private final UserPrefs premiumHelper;
    private final boolean useInterstitial;

    public EarnPointDialog(final Activity activity, String from, boolean useInterstitial) {
        super(activity, R.style.MGDialog);
        this.activity = activity;
        this.from = from;
        this.useInterstitial = useInterstitial;
        rewardedAd = AdsProvider.instance.getRewardedVideoManager();
        premiumHelper = new UserPrefs(this.activity);
        premiumHelper.getEarnedPoints();
        new RemoteConfigManager().getInt(RemoteConfigManager.Companion.getKeyEarnPoint());
        premiumHelper.getPremiumStartTime();
        new RemoteConfigManager().getInt(RemoteConfigManager.Companion.getKeyActivatePeriodStartAfterPremium());

    }

    /**
     * Starts loading the interstitial ad.
     */
    public static void startLoadingInterstitial(EarnPointDialog dialog) {
        // Also reached from the rewarded-video failure callback, which is how a failed video falls
        // back to an interstitial.
        dialog.loadInterstitialAd();
    }

    /**
     * Re-enables the earn button and hides the progress view.
     */
    public static void stopLoadingInterstitial(EarnPointDialog dialog) {
        // Called after an interstitial loads or fails, and after a rewarded video loads.
        dialog.restoreButtonState();
    }

    /**
     * Loads the interstitial ad.
     */
    private void loadInterstitialAd() {

        // disable the button while the ad is loading
        View button = findViewById(R.id.btn_earn_points);
        if (button != null) {
            button.setEnabled(false);
        }

        View progress = findViewById(R.id.progress_earn_point);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }

        logMessage("loadInterstitialAd");

        // The same slot index goes to the tracker and to the load listener, so request, load,
        // show, click and error records all land on one slot.
        int index = AdConfig.helper.getInterstitialIndex();
        AdStatsTracker statsTracker = new AdStatsTracker(getContext());
        String placement = AdConfig.helper.getPlacementName(getContext(), index);
        interstitialAd = AdsProvider.instance.getInterstitial();
        // With no interstitial from the provider, the button and progress view are restored at
        // once, so the dialog stays usable.
        if (interstitialAd != null) {
            interstitialAd.init(activity, placement);

            statsTracker.recordRequest(index);
            logMessage("loading ad....");
            interstitialAd.loadAd(new InterstitialAdLoadListener(this, statsTracker, index));
        } else {
            restoreButtonState();
        }
    }

    /** Restores button state to enabled and hides progress bar. */
    private void restoreButtonState() {
        View earnPointsButton = findViewById(R.id.btn_earn_points);
        if (earnPointsButton != null) {
            earnPointsButton.setEnabled(true);
        }
        View progressBar = findViewById(R.id.progress_earn_point);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void onEarnPointsClicked() {
        if (useInterstitial) {
            loadInterstitialAd();
        } else {
            loadRewardedVideo();
        }
    }

    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Ads are released after the dialog closes. Setting the field to null makes
        // getInterstitialAd return null from then on.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        interstitialAd = null;

        if (rewardedAd != null) {
            rewardedAd.release(getContext());
        }
    }

    public final String getFrom() {
        return this.from;
    }

    public final InterstitialAd getInterstitialAd() {
        return this.interstitialAd;
    }

    public final UserPrefs getPremiumHelper() {
        return this.premiumHelper;
    }

    public final RewardedVideoManager getRewardedAd() {
        return this.rewardedAd;
    }

    public final boolean isUseInterstitial() {
        return this.useInterstitial;
    }

    public void loadRewardedVideo() {

        // Event names are built from the from label; a from of "store" logs "f_store_loadVideo".
        EarnPointLogger.companion.logEvent(activity, "f_" + from + "_loadVideo");

        // disable the button while the ad is loading
        View button = findViewById(R.id.btn_earn_points);
        if (button != null) {
            button.setEnabled(false);
        }

        View progress = findViewById(R.id.progress_earn_point);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }

        if (rewardedAd != null) {
            String placement = AdConfig.helper.getPlacementName(getContext(), AdConfig.helper.getRewardedIndex());
            rewardedAd.showRewardedVideo(activity, placement, new RewardedVideoListener() {
                // Set by onRewarded, then read and reset when the video closes, so a close counts
                // as earned only if a reward came first, and only once.
                private boolean rewarded;

                @Override
                public void onRewarded(int rewardAmount) {
                    recordRewardTime(System.currentTimeMillis());
                    logMessage("onRewarded:" + rewardAmount);
                    rewarded = true;

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    logMessage("onRewardedVideoAdClosed");
                    if (rewarded) {
                        rewarded = false;
                        EarnPointLogger.companion.logEvent(EarnPointDialog.this.getActivity(), "f_" + EarnPointDialog.this.getFrom() + "_getRewards");
                        onRewardGranted();
                    } else {
                        EarnPointLogger.companion.logEvent(EarnPointDialog.this.getActivity(), "f_" + EarnPointDialog.this.getFrom() + "_cancel");
                        onVideoCancelled();
                    }

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    logMessage("onRewardedVideoAdFailedToLoad:" + errorCode);
                    EarnPointLogger.companion.logEvent(EarnPointDialog.this.getActivity(), "f_" + EarnPointDialog.this.getFrom() + "_loadRewardedAdFailed");
                    // The button stays disabled and the progress view stays visible, because the
                    // interstitial path disables them again and restores them only after its own
                    // load result.
                    startLoadingInterstitial(EarnPointDialog.this);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    logMessage("onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    logMessage("onRewardedVideoAdLoaded");
                    EarnPointDialog.stopLoadingInterstitial(EarnPointDialog.this);
                    EarnPointLogger.companion.logEvent(EarnPointDialog.this.getActivity(), "f_" + EarnPointDialog.this.getFrom() + "_showVideo");
                    // The video is shown only after it has loaded, and the button is restored just
                    // before.
                    EarnPointDialog.this.getRewardedAd().show();
                    onVideoShown();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    logMessage("onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoCompleted() {
                    logMessage("onRewardedVideoCompleted");
                }

                @Override
                public void onRewardedVideoStarted() {
                    logMessage("onRewardedVideoStarted");
                }

            });
        }
    }

    public final void logMessage(String message) {
        Logger.d("EarnPointDialog", message);
    }

    /**
     * Called when user has earned the reward. Override to implement reward handling.
     */
    public void onRewardGranted() {
        // The base body throws a NullPointerException, so any subclass whose ads can close after a
        // reward must override this.
        throw null;
    }

    /**
     * Called when an ad is ready to be presented. No-op by default.
     */
    public void onVideoShown() {
    }

    /**
     * Called when the rewarded video is closed without a reward. No-op by default.
     */
    public void onVideoCancelled() {
    }

    /**
     * Called after an interstitial ad has loaded. No-op.
     */
    public final void onAdStateChanged(boolean isLoaded) {
    }

    /**
     * Receives the time at which a reward was earned. No-op.
     */
    public final void recordRewardTime(long timestamp) {
    }
}
