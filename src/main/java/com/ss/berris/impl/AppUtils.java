package com.ss.berris.impl;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    /** True after any purchase (single or VIP). */
    public static boolean isPremium() {
        return new UserPrefs(AppInfo.getContext()).isPremiumUser();
    }

    /** This build is the full app, not the lite one. */
    public static boolean isLiteVersion() {
        return false;
    }

    public static String getVersion() {
        Context context = AppInfo.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
