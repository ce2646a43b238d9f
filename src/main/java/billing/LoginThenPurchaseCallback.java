/*
 * Second step of the post-login VIP flow. When the purchase record save reports back, it starts
 * the VIP status update at retry zero, using the progress dialog captured earlier.
 */
package billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoginThenPurchaseCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
   final LoginThenPurchaseAction action;

   LoginThenPurchaseCallback(LoginThenPurchaseAction action) {
      super(1);
      this.action = action;
   }

   @Override
   public Unit invoke(Boolean saved) {
      // The saved flag is not read, so a failed record write does not stop the VIP update.
      LoginThenPurchaseAction loginAction = this.action;
      PremiumDialog.invokeUpdateVipStatus(loginAction.dialog, loginAction.item, 0, loginAction.progressDialog);
      return Unit.INSTANCE;
   }
}
