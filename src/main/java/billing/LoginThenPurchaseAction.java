/*
 * Holds the work to run after a login event when a VIP purchase finished with no signed-in user.
 * It keeps the dialog, the purchased item and the progress dialog until the login arrives.
 */
package billing;

import android.app.Dialog;

import indi.shinado.piping.bill.PurchaseItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoginThenPurchaseAction extends Lambda<Unit> implements Function0<Unit> {
   final PremiumDialog dialog;
   final PurchaseItem item;
   final Dialog progressDialog;

   LoginThenPurchaseAction(PremiumDialog dialog, PurchaseItem item, Dialog progressDialog) {
      super(0);
      this.dialog = dialog;
      this.item = item;
      this.progressDialog = progressDialog;
   }

   @Override
   public Unit invoke() {
      // Saves the purchase record with the success code first. The chained callback then updates
      // the VIP status whatever the save result was.
      PremiumDialog.invokeUpdatePurchaseRecord(this.dialog, this.item, PurchaseItem.CODE_SUCCEED, new LoginThenPurchaseCallback(this));
      return Unit.INSTANCE;
   }
}
