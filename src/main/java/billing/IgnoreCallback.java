/*
 * Supplies a shared no-op result callback that FreeMethodDialog uses until a real one is set.
 */
package billing;

import indi.shinado.piping.bridge.IConfigBridge.Status;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IgnoreCallback
  extends Lambda<Unit>
  implements Function1<Status, Unit>
{
  public static final IgnoreCallback IGNORE = new IgnoreCallback();
  
  IgnoreCallback()
  {
    super(1);
  }
  
  public final void ignore(Status status)
  {
    // Only rejects a null status; otherwise it does nothing, and invoke returns Unit.
    Intrinsics.checkNotNullParameter(status, "it");
  }
  
  @Override
  public Unit invoke(Status status)
  {
    ignore(status);
    return Unit.INSTANCE;
  }
}
