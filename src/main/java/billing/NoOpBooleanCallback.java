/*
 * Shared handler for the boolean result of a record save that ignores the value. It is passed
 * where a purchase record is written and the outcome does not matter.
 */
package billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpBooleanCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
   public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

   NoOpBooleanCallback() {
      super(1);
   }

   @Override
   public Unit invoke(Boolean saved) {
      return Unit.INSTANCE;
   }
}
