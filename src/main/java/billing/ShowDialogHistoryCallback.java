/*
 * Runs when the billing connection reports purchase history. It builds the premium dialog,
 * attaches the caller's state callback and shows it. The purchase list it receives is not read.
 */
package billing;

import android.app.Activity;

import com.ss.berris.premium.PurchaseState;

import indi.shinado.piping.bill.PurchaseHistoryCallback;
import indi.shinado.piping.bill.PurchaseItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ShowDialogHistoryCallback implements PurchaseHistoryCallback {
   final Activity activity;
   final PremiumBillingManager billingManager;
   final String name;
   final Function1<? super PurchaseState, Unit> callback;

   ShowDialogHistoryCallback(Activity activity, PremiumBillingManager billingManager, String name, Function1<? super PurchaseState, Unit> callback) {
      this.activity = activity;
      this.billingManager = billingManager;
      this.name = name;
      this.callback = callback;
   }

   @Override
   public final void onPurchasesUpdated(List<PurchaseItem> purchases) {
      // Passes a null item callback, so each callback use in the dialog goes through its null
      // check. The caller learns the result only through the dismiss callback.
      PremiumDialog dialog = new PremiumDialog(this.activity, this.billingManager, this.name, null);
      dialog.withDismissCallback(this.callback);

      // An exception from show is printed and not rethrown, and the dismiss callback is not
      // invoked on that path.
      try {
         dialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
