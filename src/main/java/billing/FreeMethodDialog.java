/*
 * Shows a two-button dialog offering a free way to unlock a feature: mode 0 requests the default
 * home screen, and any other mode opens the store with the source tag plus "_free". The title and
 * body text depend on the mode, and on whether the source is "config" or "applyTheme". The OK
 * handler records GO_EARN_POINTS as the result, while cancel leaves it at NONE. The dismiss
 * listener then hands that status to the callback set through withCallback, which by default
 * discards it, and each show, OK and cancel is logged with the source and mode name.
 */
package billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.hack.launcher.hud.R;
import com.ss.berris.impl.UserPrefs;
import com.ss.berris.premium.PremiumUnlocker;
import com.ss.berris.store.StoreLauncher;

import indi.shinado.piping.bridge.IConfigBridge.Status;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FreeMethodDialog
  extends Dialog
{
  public static final Companion Companion = new Companion();
  private static final int MODE_EARN_POINTS = 1;
  private static final int MODE_SET_DEFAULT = 0;
  /**
   * Receives the result once per dismissal; replaced by withCallback, otherwise the shared no-op
   * instance.
   */
  private Function1<? super Status, Unit> callback;
  private final int mode;
  /**
   * Stays NONE unless OK is pressed; it is read only in the dismiss listener, so its value at
   * dismiss time is what the callback sees.
   */
  private Status status;
  private final String source;
  
  public FreeMethodDialog(final Activity context, String from, int mode)
  {
    super(context, R.style.MGDialog);
    this.source = from;
    this.mode = mode;
    this.status = Status.NONE;
    this.callback = IgnoreCallback.IGNORE;
    setContentView(R.layout.dialog_free_method);
    // Logs, for example, "set_default_show" for mode 0 or "earn_points_show" for any other mode.
    P3Logger.Companion.logEvent(context, this.source, modeName() + "_show");
    if (this.mode == MODE_SET_DEFAULT)
    {
      ((TextView)findViewById(R.id.free_method_content)).setText(context.getString(R.string.unlock_widget_for_free_set_default_home, context.getString(R.string.app_name)));
    }
    else if ((Intrinsics.areEqual(this.source, "config")) || (Intrinsics.areEqual(this.source, "applyTheme")))
    {
      ((TextView)findViewById(R.id.free_method_title)).setText(R.string.unlock_customization);
      ((TextView)findViewById(R.id.free_method_content)).setText(R.string.unlock_customization_for_free_earn_points);
    }
    else
    {
      ((TextView)findViewById(R.id.free_method_title)).setText(R.string.unlock_widget);
      ((TextView)findViewById(R.id.free_method_content)).setText(R.string.unlock_widget_for_free_earn_points);
    }
    findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        P3Logger.Companion.logEvent(context, FreeMethodDialog.this.getSource(), FreeMethodDialog.modeNameOf(FreeMethodDialog.this) + "_ok");
        if (FreeMethodDialog.this.getMode() == FreeMethodDialog.Companion.getSetDefaultMode())
        {
          new UserPrefs(context).setDefaultHomeRequested(true);
          new PremiumUnlocker(context).requestDefaultHome();
        }
        else
        {
          StoreLauncher.Companion.launch(context, FreeMethodDialog.this.getSource() + "_free");
        }
        // Set before dismiss because dismissing fires the listener that reads the status.
        FreeMethodDialog.setStatus(FreeMethodDialog.this, Status.GO_EARN_POINTS);
        FreeMethodDialog.this.dismiss();
      }
    });
    findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        P3Logger.Companion.logEvent(context, FreeMethodDialog.this.getSource(), FreeMethodDialog.modeNameOf(FreeMethodDialog.this) + "_cancel");
        // The status is left untouched, so the callback receives NONE.
        FreeMethodDialog.this.dismiss();
      }
    });
    setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public final void onDismiss(DialogInterface dialog)
      {
        // Runs on every dismissal, including a back press or outside touch that cancels the
        // dialog, so the callback sees NONE in those cases as well.
        FreeMethodDialog.getCallback(FreeMethodDialog.this).invoke(FreeMethodDialog.getStatus(FreeMethodDialog.this));
      }
    });
  }
  
  public static final int earnPointsMode()
  {
    return MODE_EARN_POINTS;
  }
  
  public static final int setDefaultMode()
  {
    return MODE_SET_DEFAULT;
  }
  
  public static final Function1 getCallback(FreeMethodDialog dialog)
  {
    return dialog.callback;
  }
  
  public static final Status getStatus(FreeMethodDialog dialog)
  {
    return dialog.status;
  }
  
  public static final String modeNameOf(FreeMethodDialog dialog)
  {
    return dialog.modeName();
  }
  
  public static final void setStatus(FreeMethodDialog dialog, Status status)
  {
    dialog.status = status;
  }
  
  /**
   * Any value other than MODE_SET_DEFAULT, not only MODE_EARN_POINTS, maps to "earn_points".
   */
  private final String modeName()
  {
    if (this.mode == MODE_SET_DEFAULT) {
      return "set_default";
    }
    return "earn_points";
  }
  
  public final String getSource()
  {
    return this.source;
  }
  
  public final int getMode()
  {
    return this.mode;
  }
  
  /**
   * Returns this so it can be chained after construction; it must be called before the dialog is
   * dismissed for the result to reach the caller, and a null argument throws.
   */
  public final FreeMethodDialog withCallback(Function1<? super Status, Unit> callback)
  {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.callback = callback;
    return this;
  }
  
  /**
   * Exposes the two mode constants to callers by delegating to the static accessors.
   */
  public static final class Companion
  {
    private Companion() {}
    
    public final int getEarnPointsMode()
    {
      return FreeMethodDialog.earnPointsMode();
    }
    
    public final int getSetDefaultMode()
    {
      return FreeMethodDialog.setDefaultMode();
    }
  }
}
