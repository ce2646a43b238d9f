/*
 * Adapts the cloud save callback to a boolean function: failure reports false and success reports
 * true. The message string is dropped in both cases.
 */
package billing;

import indi.shinado.piping.saas.ISucceedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveRecordCallback implements ISucceedCallback {
   final Function1<? super Boolean, Unit> callback;

   SaveRecordCallback(Function1<? super Boolean, Unit> callback) {
      this.callback = callback;
   }

   @Override
   public void onFail(String message) {
      this.callback.invoke(Boolean.FALSE);
   }

   @Override
   public void onSucceed(String message) {
      this.callback.invoke(Boolean.TRUE);
   }
}
