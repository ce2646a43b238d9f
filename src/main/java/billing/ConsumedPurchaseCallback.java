/*
 * Resumes queryPurchaseHistory after its first in-app item has been consumed. On an update it
 * appends whatever returnEmptyHistory supplies, which is nothing since that passes null, and hands
 * the accumulated list to the stored history callback. A cancelled consume is ignored.
 */
package billing;

import indi.shinado.piping.bill.PurchaseHistoryCallback;
import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;

import java.util.List;

class ConsumedPurchaseCallback implements PurchaseItemCallback {
    final BaseBillingManager billingManager;
    final List pendingPurchases;
    final PurchaseHistoryCallback resultCallback;

    ConsumedPurchaseCallback(BaseBillingManager manager, List purchases, PurchaseHistoryCallback sub) {
        this.billingManager = manager;
        this.pendingPurchases = purchases;
        this.resultCallback = sub;
    }

    @Override
    public void onPurchaseCancelled(indi.shinado.piping.bill.PurchaseItem item, int errorCodeID) {

    }

    @Override
    public void onPurchasesUpdated(PurchaseItem item) {
        this.billingManager.returnEmptyHistory(new PurchaseHistoryCallback() {
            @Override
            public void onPurchasesUpdated(List<PurchaseItem> subsItems) {
                if (subsItems != null) {
                    (pendingPurchases).addAll(subsItems);
                }
                (resultCallback).onPurchasesUpdated(pendingPurchases);
            }
        });
     }
}
