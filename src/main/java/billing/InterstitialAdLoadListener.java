/*
 * Receives the load result of an interstitial requested by EarnPointDialog. Either outcome
 * restores the earn button and logs an event. A failure also records the error and shows a failure
 * toast. A success records the load, attaches an InterstitialAdEventListener, shows the ad and
 * notifies the dialog.
 */
package billing;

import android.widget.Toast;

import com.hack.launcher.hud.R;
import com.ss.berris.analytics.AdStatsTracker;
import com.ss.common.ads.InterstitialAd;

public final class InterstitialAdLoadListener implements InterstitialAd.LoadListener {

    final EarnPointDialog dialog;
    final AdStatsTracker tracker;
    final int adIndex;

    InterstitialAdLoadListener(EarnPointDialog dialog, AdStatsTracker tracker, int adIndex) {
        this.dialog = dialog;
        this.tracker = tracker;
        this.adIndex = adIndex;
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        dialog.logMessage("ad error");
        EarnPointLogger.companion.logEvent(this.dialog.getContext(), "loadInterstitialError");
        tracker.recordError(adIndex, errorMessage);
        EarnPointDialog.stopLoadingInterstitial(this.dialog);
        Toast.makeText(this.dialog.getContext(), R.string.failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoaded(InterstitialAd ad) {
        this.dialog.logMessage("ad loaded");
        EarnPointDialog.stopLoadingInterstitial(this.dialog);
        EarnPointLogger.companion.logEvent(this.dialog.getContext(), "loadInterstitialSucceed");
        tracker.recordLoaded(adIndex);
        tracker.recordSuccess(adIndex);
        // The event listener is attached before show, so the show and close events that grant the
        // reward reach it.
        this.dialog.getInterstitialAd().setEventListener(new InterstitialAdEventListener(this));
        ad.show();
        this.dialog.onVideoShown();
        this.dialog.onAdStateChanged(true);
    }
}
