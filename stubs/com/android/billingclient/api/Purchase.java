// Stand-in for Play Billing (com.android.billingclient.api, old int-response-code API): a completed purchase,
// made by PlayStore when a test completes the pending billing flow.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String type;
    private final String orderId;
    private final String purchaseToken;
    boolean consumed;

    Purchase(String sku, String type, String orderId, String purchaseToken) {
        this.sku = sku;
        this.type = type;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAutoRenewing() {
        return "subs".equals(type);
    }

    String getType() {
        return type;
    }
}
