/*
 * Shared handler that ignores the purchase state. The dialog holds it as its dismiss callback
 * until withDismissCallback installs another, so dismiss can call it without a null check.
 */
package billing;

import com.ss.berris.premium.PurchaseState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpStateCallbackKt extends Lambda<Unit> implements Function1<PurchaseState, Unit> {
   public static final NoOpStateCallbackKt INSTANCE = new NoOpStateCallbackKt();

   NoOpStateCallbackKt() {
      super(1);
   }

   @Override
   public Unit invoke(PurchaseState state) {
      return Unit.INSTANCE;
   }
}
