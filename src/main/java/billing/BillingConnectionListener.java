/*
 * Reacts to the billing client's setup result. On response code 0 it calls the ready callback,
 * then asks the billing manager for the purchase history, which reaches the history callback. On
 * any other code, ready is never reported and the history callback gets null in place of
 * purchases. A disconnection is only logged.
 */
package billing;

import com.android.billingclient.api.BillingClientStateListener;

import indi.shinado.piping.bill.PurchaseHistoryCallback;
import indi.shinado.piping.bill.ReadyCallback;

/** Once the billing client is set up: reports ready, then hands the purchase history to the callback. */
final class BillingConnectionListener implements BillingClientStateListener {
    private final BaseBillingManager billingManager;
    private final ReadyCallback readyCallback;
    private final PurchaseHistoryCallback historyCallback;

    BillingConnectionListener(BaseBillingManager billingManager, ReadyCallback readyCallback, PurchaseHistoryCallback historyCallback) {
        this.billingManager = billingManager;
        this.readyCallback = readyCallback;
        this.historyCallback = historyCallback;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        BillingLogger.log("setup finished: " + responseCode);
        if (responseCode != 0) {
            historyCallback.onPurchasesUpdated(null);
            return;
        }
        // The ready callback is optional: a null one is skipped, and the history query still runs.
        if (readyCallback != null) {
            readyCallback.onReady();
        }
        billingManager.queryPurchaseHistory(historyCallback);
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingLogger.log("disconnected");
    }
}
