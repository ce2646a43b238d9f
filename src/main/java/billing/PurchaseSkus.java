/*
 * Fixed SKU identifiers and the in-app type string used by the billing classes, plus a source
 * label. Companion only forwards to the static members, so both ways of access read the same
 * values.
 */
package billing;

public final class PurchaseSkus {

    private static final String inappType = "inapp";
    private static final String singleSku = "premium_single";
    private static final String vipSku = "premium_vip";
    private static final String vipDiscountSku = "premium_vip_original";
    private static final String vipOriginalSku = "premium_vip_discount";
    /**
     * Static and mutable: it starts empty, holds whatever setSource last stored, and is shared by
     * every caller.
     */
    private static String source = "";

    public static final Companion Companion = new Companion();

    /**
     * Passed as the history type by BaseBillingManager's in-app query.
     */
    public static final String getInappType() {
        return inappType;
    }

    public static final String getSingleSku() {
        return singleSku;
    }

    public static final String getVipSku() {
        return vipSku;
    }

    /**
     * Returns "premium_vip_discount".
     */
    public static final String getVipDiscountSku() {
        return vipOriginalSku;
    }

    /**
     * Returns "premium_vip_original".
     */
    public static final String getVipOriginalSku() {
        return vipDiscountSku;
    }

    public static final String getSource() {
        return source;
    }

    public static final void setSource(String str) {
        source = str;
    }

    public static final class Companion {

        private Companion() {
        }

        public final String getInappType() {
            return PurchaseSkus.getInappType();
        }

        public final String getSingleSku() {
            return PurchaseSkus.getSingleSku();
        }

        public final String getVipSku() {
            return PurchaseSkus.getVipSku();
        }

        public final String getVipDiscountSku() {
            return PurchaseSkus.getVipDiscountSku();
        }

        public final String getVipOriginalSku() {
            return PurchaseSkus.getVipOriginalSku();
        }

        public final String getSource() {
            return PurchaseSkus.getSource();
        }

        public final void setSource(String str) {
            PurchaseSkus.setSource(str);
        }
    }
}
