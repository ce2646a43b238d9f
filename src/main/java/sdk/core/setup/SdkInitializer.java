/*
 * Prepares the SDKs before any use: AppInfo gets its context, Firebase starts, and the image
 * loader gets its default configuration.
 */
package sdk.core.setup;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ss.berris.impl.AppInfo;

/**
 * Sets up what the SDKs need before the app uses them.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
        // Each SDK gets the application context, which lives as long as the app, not a passed
        // activity.
        Context app = context.getApplicationContext();
        AppInfo.setContext(app);
        FirebaseApp.initializeApp(app);
        // Must run before WrapImageLoader displays anything.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
    }
}
