// Stand-in for the LeanCloud SDK (com.avos.avoscloud): its switch for the SDK's debug log; AVStorage logs each
// save while it is on.
package com.avos.avoscloud;

public final class AVOSCloud {
    static boolean debugLogEnabled;

    private AVOSCloud() {
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }
}
