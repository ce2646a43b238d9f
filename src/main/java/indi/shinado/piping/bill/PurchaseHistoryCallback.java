/*
 * Receives a whole list of purchases in one call.
 */
package indi.shinado.piping.bill;

import java.util.List;

public interface PurchaseHistoryCallback {
    void onPurchasesUpdated(List<PurchaseItem> purchases);
}
