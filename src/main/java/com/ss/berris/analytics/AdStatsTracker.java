/*
 * Each record or track call adds one to a counter keyed by ad index and event name, then logs the
 * new total. The track methods forward to the record ones, except trackLoad. trackLoad counts its
 * own "load" event, apart from recordLoaded's "loaded". recordSuccess counts under "ready".
 */
package com.ss.berris.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.common.Logger;

/**
 * Counts ad events per ad index (see AdsHelper) in SharedPreferences "ad_stats", under keys
 * like "2_display", and logs each one.
 */
public class AdStatsTracker {

    private final SharedPreferences prefs;

    public AdStatsTracker(Context context) {
        prefs = context.getSharedPreferences("ad_stats", Context.MODE_PRIVATE);
    }

    public void recordRequest(int index) {
        count(index, "request");
    }

    public void recordLoaded(int index) {
        count(index, "loaded");
    }

    public void recordSuccess(int index) {
        count(index, "ready");
    }

    /**
     * Only the count is stored; the message goes to the log alone.
     */
    public void recordError(int index, String message) {
        count(index, "error");
        Logger.d("AdStats", index + " error: " + message);
    }

    public void recordShow(int index) {
        count(index, "display");
    }

    public void recordClick(int index) {
        count(index, "click");
    }

    public void trackLoad(int index) {
        count(index, "load");
    }

    public void trackRequest(int index) {
        recordRequest(index);
    }

    public void trackError(int index, String message) {
        recordError(index, message);
    }

    public void trackDisplay(int index) {
        recordShow(index);
    }

    private void count(int index, String event) {
        String key = index + "_" + event;
        // A missing key reads as 0, so the first show for index 2 stores "2_display" = 1; apply()
        // writes without waiting.
        int total = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, total).apply();
        Logger.d("AdStats", key + " = " + total);
    }
}
