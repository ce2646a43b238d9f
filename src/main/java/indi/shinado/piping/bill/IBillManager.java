/*
 * The billing contract: lifecycle hooks, a SKU query answered by callback, and purchase start.
 */
package indi.shinado.piping.bill;

import java.util.List;

public interface IBillManager {
    void onResume();

    void onPause();

    void query(List<String> skuLists, String type, SkusQueryCallback callback);

    boolean startPurchase(String sku, PurchaseItemCallback callback);
}
