/*
 * Robolectric tests of the app start and the remote config reads. The first undoes static state,
 * restarts the application and checks the debug-log flag, the Firebase app, the image loader, the
 * callback registry and a fetched server value. The second shows a per-app key, the key plus "_"
 * and the app name, winning over the plain key, which wins over the passed default. The third
 * shows XML defaults answering until a refresh, or a prefetch of one key, brings server values in.
 */
package app.config;

import static org.junit.Assert.*;

import android.app.Application;

import com.avos.avoscloud.AVOSCloud;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigServer;
import com.hack.launcher.hud.Device;
import com.hack.launcher.hud.LauncherApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.berris.callbacks.CallbackRegistry;
import com.ss.berris.impl.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Issue 3: the app start and the remote config reads. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test; each test then sets its own server and config values.
        Device.resetServices();
    }

    @Test
    public void appStartSetsUpSdksAndStartsFetch() throws Exception {
        assertTrue(app instanceof LauncherApplication);
        // The start already ran; static state outlives it, so undo it and start the app again.
        AVOSCloud.setDebugLogEnabled(!AppInfo.isDebug());
        // With the registry cleared, finding AppCallbacks afterwards proves the start registered
        // it.
        CallbackRegistry.register(null);
        // Destroying the loader un-initialises it, so isInited afterwards proves the start ran
        // init again.
        ImageLoader.getInstance().destroy();
        // Put on the server before the start; the last check expects the start's fetch to deliver
        // "7".
        RemoteConfigServer.put("adGapWindow", "7");
        app.onCreate();

        // Reads the static flag by reflection, with a null receiver, to compare it with
        // AppInfo.isDebug().
        Field debug = AVOSCloud.class.getDeclaredField("debugLogEnabled");
        debug.setAccessible(true);
        assertEquals(AppInfo.isDebug(), debug.getBoolean(null));
        // Firebase must have been initialised with this very application.
        assertSame(app, FirebaseApp.getInstance().getApplicationContext());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(CallbackRegistry.get() instanceof AppCallbacks);
        assertEquals("7", FirebaseRemoteConfig.getInstance().getString("adGapWindow"));
    }

    @Test
    public void perAppKeyThenPlainKeyThenDefault() {
        RemoteConfigManager rc = RemoteConfigManager.Companion.getInstance();
        String perApp = "_" + AppInfo.getAppName(app);
        // Nothing set yet, so both reads give the passed defaults, true and 5.
        assertTrue(rc.getBooleanForApp(app, "flag", true));
        assertEquals(5, rc.getIntForApp(app, "n", 5));

        Device.remoteConfig("flag", "true", "n", "12");
        assertTrue(rc.getBooleanForApp(app, "flag", false));
        assertEquals(12, rc.getIntForApp(app, "n", 5));

        // A set per-app value wins; one that does not parse keeps the default, no fall-back.
        Device.remoteConfig("flag" + perApp, "yes", "n" + perApp, "1.5");
        // A per-app "yes" answers false, neither the plain key's true nor the default true.
        assertFalse(rc.getBooleanForApp(app, "flag", true));
        // A per-app "1.5" fails as an int and gives the default 5, not the plain key's 12.
        assertEquals(5, rc.getIntForApp(app, "n", 5));
        Device.remoteConfig("n" + perApp, "-3");
        // Negative per-app values parse and win.
        assertEquals(-3, rc.getIntForApp(app, "n", 5));
    }

    @Test
    public void xmlDefaultsAnswerUntilServerValuesAreFetched() {
        RemoteConfigManager rc = RemoteConfigManager.Companion.getInstance();
        // getInstance returns one shared instance.
        assertSame(rc, RemoteConfigManager.Companion.getInstance());
        // The maxDisplayDrawer key plus "0" answers its XML default of 3.
        assertEquals(3, rc.getInt(RemoteConfigManager.getMaxDisplayDrawerKey() + "0"));
        assertTrue(rc.getBoolean(RemoteConfigManager.getShowPTutorialOnStartKey()));
        assertEquals("1", rc.getString(RemoteConfigManager.getShowFreeMethodMax2Key()));
        // A key with no default and no server value reads as "" or 0.
        assertEquals("", rc.getString("missing"));
        assertEquals(0, rc.getInt("missing"));

        RemoteConfigServer.put("maxDisplayDrawer0", "9");
        RemoteConfigServer.put("show_p_tutorial_on_start", "false");
        // The server's 9 stays unseen until a refresh.
        assertEquals(3, rc.getInt("maxDisplayDrawer0"));
        // A newly built manager's refresh changes what the singleton reads, so they share values.
        new RemoteConfigManager().refresh();
        assertEquals(9, rc.getInt("maxDisplayDrawer0"));
        // The server's false overrides the XML true after the refresh.
        assertFalse(rc.getBoolean("show_p_tutorial_on_start"));

        String key = RemoteConfigManager.getPluginConfigKey();
        RemoteConfigServer.put(key, "slots");
        // The plugin key has no XML default and is unseen until it is prefetched by name.
        assertEquals("", rc.getString(key));
        new RemoteConfigManager().prefetch(key);
        assertEquals("slots", rc.getString(key));
    }
}
