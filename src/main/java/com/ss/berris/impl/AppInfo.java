package com.ss.berris.impl;

import android.content.Context;

/**
 * What the app knows about itself. It keeps the application context (set at start by
 * SdkInitializer) for readers that have no context of their own.
 */
public final class AppInfo {

    /** This build is a release build. */
    private static final boolean DEBUG = false;

    private static Context context;

    private AppInfo() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
