/*
 * Sends earn-point analytics events under the category "EP3". The static logEvent and the
 * companion's logEvent do the same thing, the first delegating to the second.
 */
package billing;

import android.content.Context;

import com.ss.berris.analytics.AnalyticsLogger;

public final class EarnPointLogger {

    public static final EarnPointLoggerCompanion companion = new EarnPointLoggerCompanion();

    public static void logEvent(Context context, String msg) {
        companion.logEvent(context, msg);
    }

    public static final class EarnPointLoggerCompanion {

        private EarnPointLoggerCompanion() {
        }

        public final void logEvent(Context context, String msg) {
            AnalyticsLogger.logCategoryEvent(context, "EP3", msg);
        }
    }
}
