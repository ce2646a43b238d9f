/*
 * Writes analytics events as debug lines under the tag "Analytics"; nothing is sent or stored, and
 * the context argument is not read. Events take three shapes: a bare name, "category: action" and
 * "name: key=value". logAction and the four-argument logEvent forward to the category and keyed
 * forms.
 */
package com.ss.berris.analytics;

import android.content.Context;

import com.ss.common.Logger;

/**
 * The app's analytics logger: it writes each event to the log.
 */
public final class AnalyticsLogger {

    private static final String TAG = "Analytics";

    private AnalyticsLogger() {
    }

    public static void logEvent(Context context, String name) {
        Logger.d(TAG, name);
    }

    public static void logCategoryEvent(Context context, String category, String action) {
        Logger.d(TAG, category + ": " + action);
    }

    public static void logKeyedEvent(Context context, String name, String key, String value) {
        Logger.d(TAG, name + ": " + key + "=" + value);
    }

    public static void logAction(Context context, String category, String action) {
        logCategoryEvent(context, category, action);
    }

    public static void logEvent(Context context, String name, String key, String value) {
        logKeyedEvent(context, name, key, value);
    }
}
