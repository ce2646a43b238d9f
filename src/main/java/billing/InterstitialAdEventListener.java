/*
 * Handles the events of a shown interstitial for the load listener that created it, reusing that
 * listener's dialog, tracker and slot index. Clicks and shows are recorded against that slot, and
 * a close grants the reward through the dialog only if a show was seen first.
 */
package billing;

import com.ss.common.ads.InterstitialAd;

public final class InterstitialAdEventListener implements InterstitialAd.EventListener {

    /**
     * Set on show and cleared on close, so one shown ad grants at most one reward.
     */
    private boolean adShown;
    final InterstitialAdLoadListener loadListener;

    InterstitialAdEventListener(InterstitialAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(InterstitialAd ad) {
        loadListener.dialog.logMessage("adClicked");
        loadListener.tracker.recordClick(loadListener.adIndex);
    }

    @Override
    public void onAdClosed() {
        loadListener.dialog.logMessage("adClosed");
        if (adShown) {
            adShown = false;
            EarnPointLogger.companion.logEvent(loadListener.dialog.getActivity(), "f_" + loadListener.dialog.getFrom() + "_getRewards");
            loadListener.dialog.onRewardGranted();
        }
    }

    @Override
    public void onAdShown(InterstitialAd ad) {
        loadListener.dialog.logMessage("adShow");
        EarnPointLogger.companion.logEvent(loadListener.dialog.getContext(), "interstitialShow");
        loadListener.dialog.recordRewardTime(System.currentTimeMillis());
        adShown = true;
        loadListener.tracker.recordShow(loadListener.adIndex);
    }

}
