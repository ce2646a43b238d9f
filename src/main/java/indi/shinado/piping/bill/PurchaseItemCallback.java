/*
 * Hears one purchase's outcome: a cancellation with its code, or an update.
 */
package indi.shinado.piping.bill;

public interface PurchaseItemCallback {
    void onPurchaseCancelled(PurchaseItem item, int errorCodeId);

    void onPurchasesUpdated(PurchaseItem item);
}
