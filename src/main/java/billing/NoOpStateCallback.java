/*
 * Shared handler that receives a purchase state and ignores it, returning Unit. Its single
 * instance lets callers pass a state function without allocating one.
 */
package billing;

import com.ss.berris.premium.PurchaseState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpStateCallback extends Lambda<Unit> implements Function1<PurchaseState, Unit> {
   public static final NoOpStateCallback INSTANCE = new NoOpStateCallback();

   NoOpStateCallback() {
      super(1);
   }

   @Override
   public Unit invoke(PurchaseState state) {
      return Unit.INSTANCE;
   }
}
