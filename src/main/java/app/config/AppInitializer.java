package app.config;

import android.content.Context;

import com.avos.avoscloud.AVOSCloud;
import com.ss.berris.callbacks.CallbackRegistry;
import com.ss.berris.impl.AppInfo;

/**
 * Something that need to initialize in the very beginning
 */
public class AppInitializer {

  /**
   * Initialize
   *
   * @param context app context
   */
  public static void init(Context context) {
    AVOSCloud.setDebugLogEnabled(AppInfo.isDebug());
    sdk.core.setup.SdkInitializer.init(context);
    CallbackRegistry.register(new AppCallbacks());
    try {
      // Refresh runs on a separate manager, but it uses the shared default client, so the fetch it
      // starts still helps later readers. Failures are printed and do not stop startup.
      new RemoteConfigManager().refresh();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
