/*
 * Stateless helpers that send purchase analytics under fixed prefixes. logError builds the event
 * name from the code, so -17 is logged as "P3_cancel_-17". logEventDebug is logFromKey with the
 * key "freeMethod", which gives an event named "P3From_" plus the from label.
 */
package billing;

import android.content.Context;

import com.ss.berris.analytics.AnalyticsLogger;

public final class P3Logger {

    public static final P3Logger.Companion Companion = new P3Logger.Companion();

    public static final class Companion {

        private Companion() {
        }

        public final void logP3(Context context, String msg) {
            AnalyticsLogger.logCategoryEvent(context, "P3_", msg);
        }

        public final void logEvent(Context context, String page, String msg) {
            AnalyticsLogger.logKeyedEvent(context, "P3_f", page, msg);
        }

        public final void logFromKey(Context context, String from, String key, String msg) {
            AnalyticsLogger.logKeyedEvent(context, "P3From_" + from, key, msg);
        }

        public final void logError(Context context, int errorCode) {
            AnalyticsLogger.logEvent(context, "P3_cancel_" + errorCode);
        }

        public final void logEventDebug(Context context, String from, String msg) {
            logFromKey(context, from, "freeMethod", msg);
        }
    }
}
