package com.ss.berris.impl;

/**
 * A query of the stored purchase state.
 */
public final class PurchaseState {

    private PurchaseState() {
    }

    /** True after any purchase (single or VIP). */
    public static boolean isPurchased() {
        return AppUtils.isPremium();
    }
}
