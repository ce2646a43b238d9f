package com.ss.berris.impl;

public final class PurchaseConfig {

    private PurchaseConfig() {
    }

    /** The premium products are kept, not consumed. */
    public static boolean isConsumable() {
        return false;
    }
}
