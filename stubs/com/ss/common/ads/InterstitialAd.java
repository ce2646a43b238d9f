// Stand-in for an ad network's interstitial ad: loads on the main looper (or fails while
// AdsProvider.setLoadFailure is set) and shows an AdWindow.
package com.ss.common.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public interface LoadListener {
        void onLoadFailed(String message);

        void onLoaded(InterstitialAd ad);
    }

    public interface EventListener {
        void onAdShown(InterstitialAd ad);

        void onAdClicked(InterstitialAd ad);

        void onAdClosed();
    }

    private Activity activity;
    private String placement;
    private EventListener eventListener;
    private boolean loaded;
    private boolean destroyed;
    private AdWindow window;

    public void init(Activity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
    }

    public void loadAd(final LoadListener listener) {
        final String failure = AdsProvider.getFailMessage();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (failure != null) {
                    listener.onLoadFailed(failure);
                } else {
                    loaded = true;
                    listener.onLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    /** Opens the ad window once per load. */
    public void show() {
        if (!loaded || destroyed) return;
        loaded = false;
        window = new AdWindow(activity, placement, false, new AdWindow.Callbacks() {
            @Override
            public void onClicked() {
                if (eventListener != null) eventListener.onAdClicked(InterstitialAd.this);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onClosed() {
                if (eventListener != null) eventListener.onAdClosed();
            }
        });
        window.show();
        if (eventListener != null) eventListener.onAdShown(this);
    }

    /** Drops pending results and listeners; closes a showing window without telling anyone. */
    public void destroy() {
        destroyed = true;
        eventListener = null;
        if (window != null) window.dismiss();
    }
}
