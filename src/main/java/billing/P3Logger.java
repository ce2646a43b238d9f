package billing;

import android.content.Context;

import com.ss.berris.analytics.AnalyticsLogger;

public final class P3Logger {

    public static final P3Logger.P3LoggerCompanion companion = new P3Logger.P3LoggerCompanion();

    public static final class P3LoggerCompanion {

        private P3LoggerCompanion() {
        }

        public final void logP3(Context context, String msg) {
            AnalyticsLogger.logCategoryEvent(context, "P3_", msg);
        }

        public final void logFrom(Context context, String page, String msg) {
            AnalyticsLogger.logKeyedEvent(context, "P3_f", page, msg);
        }

        public final void logFromKey(Context context, String from, String key, String msg) {
            AnalyticsLogger.logKeyedEvent(context, "P3From_" + from, key, msg);
        }

        public final void logCancel(Context context, int errorCode) {
            AnalyticsLogger.logEvent(context, "P3_cancel_" + errorCode);
        }

        public final void logFreeMethod(Context context, String from, String msg) {
            logFromKey(context, from, "freeMethod", msg);
        }
    }
}
