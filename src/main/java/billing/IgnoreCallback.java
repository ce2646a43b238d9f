package billing;

import indi.shinado.piping.bridge.IConfigBridge.Status;

import k.s;
import k.w.c.l_2;
import k.w.d.j_2;
import k.w.d.k_2;

/**
 * The shared default for FreeMethodDialog's callback, so dismissal always has one to invoke.
 */
final class IgnoreCallback
  extends k_2
  implements l_2<Status, s>
{
  public static final IgnoreCallback IGNORE = new IgnoreCallback();
  
  IgnoreCallback()
  {
    super(1);
  }
  
  public final void ignore(Status status)
  {
    j_2.c(status, "it");
  }
  
  @Override
  public s invoke(Status status)
  {
    ignore(status);
    return s.a;
  }
}
