// Stand-in for Play Billing (com.android.billingclient.api, old int-response-code API): the client. Every answer
// comes from PlayStore's state and is delivered on the main looper, like the real client. Response codes:
// 0 OK, 1 user cancelled, 4 item unavailable, 7 item already owned, 8 item not owned, -1 service disconnected.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Unlike the real client's service bind, the connection succeeds at once with code 0, and no
     * disconnection is ever reported.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        PlayStore.post(() -> stateListener.onBillingSetupFinished(0));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        int code = ready ? 0 : -1;
        List<Purchase> history = ready ? PlayStore.history(skuType) : null;
        PlayStore.post(() -> historyListener.onPurchaseHistoryResponse(code, history));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        int code = ready ? 0 : -1;
        List<SkuDetails> details = ready ? PlayStore.details(params.getSkuType(), params.getSkusList()) : null;
        PlayStore.post(() -> detailsListener.onSkuDetailsResponse(code, details));
    }

    /**
     * No purchase screen appears and the activity is ignored; the flow stays pending until
     * PlayStore completes or fails it.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return ready ? PlayStore.launch(params.getSku(), listener) : -1;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int code = ready ? PlayStore.consume(purchaseToken) : -1;
        PlayStore.post(() -> consumeListener.onConsumeResponse(code, purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
