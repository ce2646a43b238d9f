/*
 * One purchase as sku, order id and token, with price set apart from the constructor. The codes
 * are the outcomes reported alongside it.
 */
package indi.shinado.piping.bill;

public class PurchaseItem {
    public static final int CODE_SUCCEED = 0;
    /** What BaseBillingManager.toErrorCode makes of Play's "user cancelled" (1). */
    public static final int CODE_CANCELLED = -11;
    public static final int ERROR_CODE_INVALID_ID = -201;

    public String skuId;
    public String orderId;
    public String token;
    public String price;

    public PurchaseItem(String skuId, String orderId, String token) {
        this.skuId = skuId;
        this.orderId = orderId;
        this.token = token;
    }

    public boolean isSubscription() {
        // A subscription by name only, e.g. "vip_sub"; a null skuId throws here.
        return skuId.endsWith("sub");
    }

    @Override
    public String toString() {
        // An unset price prints as "null".
        return skuId + " " + orderId + " " + price;
    }
}
