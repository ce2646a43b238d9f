/*
 * Answers two build questions: pro flavour from ProFlavor, debug mode from AppInfo.
 */
package com.ss.berris.impl;

import flavor.ProFlavor;

public final class ProManager {

    private ProManager() {
    }

    public static boolean isPro() {
        return ProFlavor.INSTANCE.isPro();
    }

    public static boolean isDebugMode() {
        return AppInfo.isDebug();
    }
}
