/*
 * Wraps the Play Billing client to launch purchases, query in-app history and product details, and
 * consume purchases when PurchaseConfig says items are consumable. connectWithReadyCallback must
 * run first, because it builds the client that every other method uses and stores the activity
 * that startPurchase launches from. startPurchase parks each caller's callback in pendingCallbacks
 * under its SKU, and the client's update listener later resolves it through handlePurchaseUpdate.
 * Consumed tokens are remembered in the "purchases" preferences, which processPurchases reads to
 * decide which in-app items still count, and query fills a price cache that toPurchaseItem copies
 * into items.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ss.berris.impl.PurchaseConfig;
import com.ss.common.Logger;

import indi.shinado.piping.bill.IBillManager;
import indi.shinado.piping.bill.PurchaseHistoryCallback;
import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;
import indi.shinado.piping.bill.ReadyCallback;
import indi.shinado.piping.bill.SkuItem;
import indi.shinado.piping.bill.SkusQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseBillingManager implements IBillManager {

    /**
     * Callbacks waiting on a launched billing flow, keyed by SKU. Order matters here: on a failed
     * update the listener cancels the last key in iteration order. A repeated put for an SKU
     * already present replaces its callback but keeps the key's original position.
     */
    private Map<String, PurchaseItemCallback> pendingCallbacks = new LinkedHashMap<>();
    protected Activity activity;
    private BillingClient billingClient;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this manager; processPurchases posts history results through it.
     */
    private Handler handler = new Handler();

    /**
     * Filled by query and read by toPurchaseItem, so a purchase carries a price only when its SKU
     * was queried earlier through this manager.
     */
    private HashMap<String, SkuItem> skuDetailsCache = new HashMap<>();
    /**
     * Keyed by purchase token; a true value means this manager recorded that token as consumed.
     */
    protected SharedPreferences purchasePrefs;

    public BaseBillingManager(Context context) {
        purchasePrefs = context.getSharedPreferences("purchases", Context.MODE_PRIVATE);
    }

    private void consumePurchase(PurchaseItem item, final PurchaseItemCallback callback) {
        // The token is marked consumed whatever response code comes back, and the callback fires
        // in every case, so a failed consume still reports the item as updated.
        billingClient.consumeAsync(item.token, (responseCode, outToken) -> {
            BillingLogger.log("consumed: " + responseCode + " ," + outToken);
            purchasePrefs.edit().putBoolean(item.token, true).apply();
            callback.onPurchasesUpdated(item);
        });
    }

    final void queryPurchaseHistory(final PurchaseHistoryCallback callback) {
        // The result is the in-app history as filtered by processPurchases. With consumable config
        // and a non-empty list, the first item is consumed before reporting, and
        // ConsumedPurchaseCallback then delivers the same list. returnEmptyHistory adds nothing to
        // it, since it passes null.
        queryInAppPurchases(purchaseHistory -> {
            final List<PurchaseItem> items = new ArrayList<>();
            if (purchaseHistory != null) {
                items.addAll(purchaseHistory);
            }

            if (PurchaseConfig.isConsumable() && !items.isEmpty()) {
                consumePurchase(items.get(0), new ConsumedPurchaseCallback(this, items, callback));
            } else {
                returnEmptyHistory(new PurchaseHistoryCallback() {
                    @Override
                    public void onPurchasesUpdated(List<PurchaseItem> subsItems) {
                        if (subsItems != null) items.addAll(subsItems);
                        callback.onPurchasesUpdated(items);
                    }
                });
            }
        });
    }

    private int toErrorCode(int billingResultCode) {
        // Moves billing codes into a separate range: a non-negative code c becomes -c - 10, and a
        // negative one becomes c - 20. For example, 7 gives -17, 0 gives -10 and -1 gives -21.
        return billingResultCode >= 0 ? -billingResultCode - 10 : billingResultCode - 20;
    }

    private void handlePurchaseUpdate(Purchase purchase, int billingResultCode) {
        String skuId = purchase.getSku();
        PurchaseItemCallback pending = pendingCallbacks.get(skuId);
        // A purchase whose SKU has no waiting callback from startPurchase is ignored.
        if (pending == null) return;
        PurchaseItem item = toPurchaseItem(purchase);
        if (billingResultCode == 0) {
            BillingLogger.log("purchase succeed: " + item.toString());
            onItemPurchased(item);
            // Only non-subscription items are consumed; in that case the pending callback fires
            // from the consume result rather than directly.
            if (PurchaseConfig.isConsumable() && !item.isSubscription()) {
                consumePurchase(item, pending);
            } else {
                pending.onPurchasesUpdated(item);
            }
        } else {
            pending.onPurchaseCancelled(item, toErrorCode(billingResultCode));
        }
        // The entry is removed after notifying, so each launched flow resolves its callback at
        // most once.
        pendingCallbacks.remove(skuId);
    }

    private PurchaseItem toPurchaseItem(Purchase purchase) {
        String skuId = purchase.getSku();
        PurchaseItem item = new PurchaseItem(skuId, purchase.getOrderId(), purchase.getPurchaseToken());
        SkuItem details = skuDetailsCache.get(skuId);
        if (details != null) item.price = details.price;
        return item;
    }

    private List<PurchaseItem> processPurchases(List<Purchase> purchases, final PurchaseHistoryCallback callback) {
        List<PurchaseItem> result = new ArrayList<>();
        for (Purchase purchase : purchases) {
            BillingLogger.log("purchased: " + purchase.getSku() + ": " + purchase.getOrderId() + " " + purchase.getPurchaseToken() + ": " + purchase.isAutoRenewing());
            PurchaseItem item = toPurchaseItem(purchase);
            // A subscription counts only while it is auto-renewing. Any other item always counts
            // when the config is not consumable; when it is consumable, the item counts only if
            // its token was recorded as consumed.
            if (item.isSubscription() ? purchase.isAutoRenewing() : (!PurchaseConfig.isConsumable() || purchasePrefs.getBoolean(item.token, false))) {
                result.add(item);
            }
        }
        if (callback != null) {
            // The callback runs later on the handler's thread, not inside the billing client's
            // response.
            handler.post(() -> callback.onPurchasesUpdated(result));
        }
        return result;
    }

    private void queryInAppPurchases(final PurchaseHistoryCallback callback) {
        billingClient.queryPurchaseHistoryAsync(PurchaseSkus.getInappType(), new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int resultCode, List<Purchase> purchases) {
                // A non-zero code or a null list reports null at once, not an empty list.
                if (resultCode != 0 || purchases == null) {
                    callback.onPurchasesUpdated(null);
                    return;
                }

                BillingLogger.log("in-app update by query: " + purchases.size());
                processPurchases(purchases, callback);
            }
        });
    }

    final void returnEmptyHistory(final PurchaseHistoryCallback callback) {
        callback.onPurchasesUpdated(null);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Does nothing until connect has built a client; any exception thrown while ending is
     * swallowed.
     */
    public void endConnection() {
        if (this.billingClient != null) {
            try {
                billingClient.endConnection();
            } catch (Exception e) {
            }
        }
    }

    public void connect(final Activity activity, final PurchaseHistoryCallback callback) {
        connectWithReadyCallback(activity, callback, null);
    }

    public void connectWithReadyCallback(final Activity activity, final PurchaseHistoryCallback callback, final ReadyCallback readyCallback) {
        this.activity = activity;
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener((responseCode, purchases) -> {
            BillingLogger.log("update by listener-> " + responseCode);
            if (responseCode == 0) {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchaseUpdate(purchase, responseCode);
                    }
                }
            } else if (pendingCallbacks != null && !pendingCallbacks.isEmpty()) {
                // On failure no purchase is examined. Only the last pending SKU in iteration order
                // is cancelled with the mapped error code, and any other entries keep waiting.
                Iterator<String> iterator = pendingCallbacks.keySet().iterator();
                String lastSid = "";
                while (iterator.hasNext()) {
                    lastSid = iterator.next();
                }
                PurchaseItemCallback pending = pendingCallbacks.get(lastSid);
                if (pending != null) {
                    pending.onPurchaseCancelled(new PurchaseItem(lastSid, "", ""), toErrorCode(responseCode));
                    pendingCallbacks.remove(lastSid);
                }
            }
        });
        billingClient = builder.build();
        billingClient.startConnection(new BillingConnectionListener(this, readyCallback, callback));
    }

    @Override
    public void query(final List<String> skuLists, final String type, final SkusQueryCallback callback) {
        Logger.d("BillingManager", "query: " + skuLists.get(0));
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setType(type);
        builder.setSkusList(skuLists);
        billingClient.querySkuDetailsAsync(builder.build(), (responseCode, skuDetails) -> {
            Logger.d("BillingManager", "onSkuDetailsResponse: " + responseCode);
            final List<SkuItem> skuItemList = new ArrayList<>();
            // An error code, a null result or an empty result reports null rather than an empty
            // list.
            if (responseCode == 0 && skuDetails != null && !skuDetails.isEmpty()) {
                Logger.d("BillingManager", "sku detail size: " + skuDetails.size());
                for (SkuDetails details : skuDetails) {
                    SkuItem item = new SkuItem(details.getSku(), details.getTitle(), details.getPrice(), details.getDescription());
                    item.currency = details.getPriceCurrencyCode();
                    // Micros go through long integer division, so fractions are dropped: 4990000
                    // micros gives a value of 4.
                    item.value = details.getPriceAmountMicros() / 1000000L;
                    skuDetailsCache.put(item.sku, item);
                    skuItemList.add(item);
                }
                callback.onSkuDetailsResponse(skuItemList);
            } else {
                callback.onSkuDetailsResponse(null);
            }
        });
    }

    /**
     * Hook that runs for each successful purchase matched to a pending callback, before the item
     * is consumed or reported; it is empty here.
     */
    protected void onItemPurchased(PurchaseItem item) {
    }

    @Override
    public boolean startPurchase(final String sku, final PurchaseItemCallback callback) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSku(sku);
        // The type comes from the SKU suffix: "monthly_sub" launches as "subs", while
        // "premium_vip" launches as "inapp".
        builder.setType(sku.endsWith("sub") ? "subs" : "inapp");
        final BillingFlowParams flowParams = builder.build();

        int responseCode = billingClient.launchBillingFlow(activity, flowParams);
        BillingLogger.log("start startPurchase: " + sku + "->" + responseCode);
        // With code 7 and consumable config, a consume is started whose callback ignores every
        // outcome. The call still counts as failed below, because only 0 is success.
        if (responseCode == 7 && PurchaseConfig.isConsumable()) {
            consumePurchase(new PurchaseItem(sku, "", ""), new PremiumDialog.PurchaseCallbackWithDismiss() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onPurchaseCancelled(PurchaseItem item, int errorCodeId) {

                }

                @Override
                public void onPurchasesUpdated(PurchaseItem item) {

                }
            });
        }
        boolean ok = responseCode == 0;
        // Only a successful launch waits for the listener; any other code is reported to the
        // callback at once with the mapped error code.
        if (ok)
            pendingCallbacks.put(sku, callback);
        else if (callback != null) {
            callback.onPurchaseCancelled(new PurchaseItem(sku, "", ""), toErrorCode(responseCode));
        }
        return ok;
    }
}
