/*
 * Adds premium state to the billing manager. It records purchased SKUs, and
 * refreshPremiumStatusWithCallback loads the stored premium and VIP flags, connects, then upgrades
 * the flags from the purchase history it receives. An upgrade is saved to UserPrefs and posted as
 * a PremiumChangedEvent only when a flag goes from false to true; this code never clears a flag.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.berris.events.PremiumChangedEvent;
import com.ss.berris.impl.UserPrefs;

import indi.shinado.piping.bill.PurchaseItem;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class PremiumBillingManager extends BaseBillingManager {

    protected boolean hasPremium = false;
    protected boolean hasVip = false;

    protected UserPrefs premiumHelper;
    /**
     * Filled by onItemPurchased and held only in memory.
     */
    private HashSet<String> purchasedSkus = new HashSet<>();

    public PremiumBillingManager(Context context) {
        super(context);
    }

    private boolean recordSku(PurchaseItem item, DialogInterface.OnDismissListener onDismissListener) {
        purchasedSkus.add(item.skuId);
        return false;
    }

    @Override
    protected void onItemPurchased(PurchaseItem item) {
        super.onItemPurchased(item);
        recordSku(item, null);
    }

    public void refreshPremiumStatus(Activity activity) {
        refreshPremiumStatusWithCallback(activity, null);
    }

    public void refreshPremiumStatusWithCallback(Activity activity, final PremiumCallback callback) {
        premiumHelper = new UserPrefs(activity);
        hasPremium = premiumHelper.isPremium();
        hasVip = premiumHelper.isVip();

        connect(activity, purchases -> {
            if (purchases != null) {
                boolean hasSingle = false;
                boolean hasVipOne = false;
                for (PurchaseItem item : purchases) {
                    // Matching uses contains, so "premium_vip_discount" counts as VIP and any SKU
                    // containing "premium_single" counts as single. The loop stops at the first
                    // VIP item, since VIP takes precedence in the checks below anyway.
                    if (item.skuId.contains(PurchaseSkus.getSingleSku())) {
                        hasSingle = true;
                    }
                    if (item.skuId.contains(PurchaseSkus.getVipSku())) {
                        hasVipOne = true;
                        break;
                    }
                }
                if (hasVipOne) {
                    if (!hasVip) {
                        hasVip = true;
                        premiumHelper.setVip(true);
                        EventBus.getDefault().post(new PremiumChangedEvent(true, true));
                        if (callback != null) {
                            callback.onPremiumResult(true);
                        }
                    }
                } else if (hasSingle) {
                    if (!hasPremium) {
                        hasPremium = true;
                        premiumHelper.setPremium(true);
                        EventBus.getDefault().post(new PremiumChangedEvent(true, false));
                        if (callback != null) {
                            callback.onPremiumResult(true);
                        }
                    }
                }
            }
            // onFinished runs for every history result, including null, after any premium result
            // has been reported.
            if (callback != null) {
                callback.onFinished();
            }
        });

    }
}
