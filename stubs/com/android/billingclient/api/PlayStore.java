// Stand-in for the Play Store side of Play Billing: the product catalogue, the user's purchases and the one
// pending billing flow, kept in memory. It answers unpaid: a run or a test fills the catalogue (addProduct);
// there are no purchases until a test's own call completes an open billing flow (completePendingPurchase);
// failPendingPurchase ends it with a response code instead (1 = user cancelled). reset() forgets everything.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayStore {
    private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static String pendingSku;
    private static PurchasesUpdatedListener pendingListener;
    private static long orderCount;

    private PlayStore() {
    }

    public static void addProduct(String sku, String type, String price, long priceAmountMicros,
                                  String currencyCode, String title, String description) {
        catalogue.put(sku, new SkuDetails(sku, type, price, priceAmountMicros, currencyCode, title, description));
    }

    /** The sku of the open billing flow, null when none is open. */
    public static String getPendingSku() {
        return pendingSku;
    }

    /** Pays the open billing flow: adds an owned purchase and reports it (response 0) to the flow's client. */
    public static Purchase completePendingPurchase() {
        if (pendingSku == null) throw new IllegalStateException("no billing flow is open");
        String digits = String.format("%017d", ++orderCount);
        String orderId = "GPA." + digits.substring(0, 4) + "-" + digits.substring(4, 8) + "-"
                + digits.substring(8, 12) + "-" + digits.substring(12);
        return completePendingPurchase(orderId);
    }

    /** Pays the open billing flow under the given order id (e.g. a malformed one, as a tampered purchase has). */
    public static Purchase completePendingPurchase(String orderId) {
        if (pendingSku == null) throw new IllegalStateException("no billing flow is open");
        Purchase purchase = new Purchase(pendingSku, catalogue.get(pendingSku).getType(), orderId,
                UUID.randomUUID().toString());
        purchases.add(purchase);
        PurchasesUpdatedListener listener = endFlow();
        if (listener != null) post(() -> listener.onPurchasesUpdated(0, Collections.singletonList(purchase)));
        return purchase;
    }

    /** Ends the open billing flow unpaid, reporting responseCode (e.g. 1 = user cancelled) to the flow's client. */
    public static void failPendingPurchase(int responseCode) {
        if (pendingSku == null) throw new IllegalStateException("no billing flow is open");
        PurchasesUpdatedListener listener = endFlow();
        if (listener != null) post(() -> listener.onPurchasesUpdated(responseCode, null));
    }

    public static List<Purchase> getPurchases() {
        return new ArrayList<>(purchases);
    }

    public static void reset() {
        catalogue.clear();
        purchases.clear();
        endFlow();
    }

    private static PurchasesUpdatedListener endFlow() {
        PurchasesUpdatedListener listener = pendingListener;
        pendingSku = null;
        pendingListener = null;
        return listener;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The latest purchase of each sku of the given type, consumed ones included, as Play's history. */
    static List<Purchase> history(String skuType) {
        Map<String, Purchase> latest = new LinkedHashMap<>();
        for (Purchase purchase : purchases) {
            if (purchase.getType().equals(skuType)) latest.put(purchase.getSku(), purchase);
        }
        return new ArrayList<>(latest.values());
    }

    static List<SkuDetails> details(String skuType, List<String> skus) {
        List<SkuDetails> result = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails details = catalogue.get(sku);
            if (details != null && details.getType().equals(skuType)) result.add(details);
        }
        return result;
    }

    static int launch(String sku, PurchasesUpdatedListener listener) {
        if (!catalogue.containsKey(sku)) return 4;
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals(sku) && !purchase.consumed) return 7;
        }
        pendingSku = sku;
        pendingListener = listener;
        return 0;
    }

    static int consume(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken) && !purchase.consumed) {
                purchase.consumed = true;
                return 0;
            }
        }
        return 8;
    }
}
