package com.ss.common;

import android.util.Log;

/**
 * The app's logger: writes to Android's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
