/*
 * Drives the launcher's free-method dialog and checks its title and content texts, the activity
 * its OK button starts and the Status values its callback receives. Each test resets the shared
 * services, starts a fresh launcher, and then opens the dialog through open, which appends every
 * reported Status to reports. The test then presses OK, Cancel or back. Whether the dialog offers
 * earning points or setting the default home depends on which home activities the package manager
 * knows, so one test registers a second home activity before opening it.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.TextView;

import com.hack.launcher.hud.Device;
import com.hack.launcher.hud.LauncherActivity;
import com.hack.launcher.hud.R;
import com.ss.berris.store.StoreActivity;
import com.ss.berris.store.StoreLauncher;

import indi.shinado.piping.bridge.IConfigBridge.Status;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 5, job 1: the free-method dialog, in set-default or earn-points mode. */
@RunWith(RobolectricTestRunner.class)
public class FreeUnlockMethodTest {

    /**
     * Holds statuses in the order the callbacks fire; JUnit builds a new test instance for each
     * test, so the list starts empty every time.
     */
    private final List<Status> reports = new ArrayList<>();
    private LauncherActivity launcher;

    @Before
    public void setUp() {
        // The reset comes before startLauncher so the new launcher is created against emptied
        // servers, not the previous test's state.
        Device.resetServices();
        launcher = Device.startLauncher();
    }

    @After
    public void tearDown() {
        // Destroys the launcher so it leaves EventBus before the next test starts another one.
        Device.stopLauncher();
    }

    /**
     * Shows the dialog for a source and returns the latest dialog, which the tests take to be the
     * one just shown.
     */
    private Dialog open(String from) {
        launcher.showFreeMethodDialog(from, s -> {
            reports.add(s);
            return Unit.INSTANCE;
        });
        // Lets posted work run; without it the dialog's views may not be ready when the assertions
        // read them.
        Device.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Compares against the launcher's own resource strings, so the checks follow the resources
     * rather than fixed wording.
     */
    private void assertTexts(Dialog d, int title, int content) {
        assertEquals(launcher.getString(title), ((TextView) d.findViewById(R.id.free_method_title)).getText().toString());
        assertEquals(launcher.getString(content), ((TextView) d.findViewById(R.id.free_method_content)).getText().toString());
    }

    /** The default home gets earn-points mode: OK opens the store with "<source>_free" and reports GO_EARN_POINTS. */
    @Test
    public void okInEarnPointsModeOpensStore() {
        Dialog d = open("config");
        assertTexts(d, R.string.unlock_customization, R.string.unlock_customization_for_free_earn_points);
        d.findViewById(R.id.btn_ok).performClick();
        Device.idle();
        // getNextStartedActivity takes the intent off the queue, so a second call would return a
        // later start or null.
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        // The tag is the source with "_free" appended: "config" gives "config_free".
        assertEquals("config_free", store.getStringExtra(StoreLauncher.EXTRA_TAG));
        assertEquals(Arrays.asList(Status.GO_EARN_POINTS), reports);
        assertFalse(d.isShowing());
    }

    /** Another home is the default: set-default mode names the app; OK stores the request and opens home settings. */
    @Test
    public void okInSetDefaultModeAsksForDefaultHome() {
        // Registers a second activity answering MAIN with the HOME and DEFAULT categories, so the
        // launcher is not the only home and the dialog opens in set-default mode.
        ShadowPackageManager pm = shadowOf(launcher.getPackageManager());
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        pm.addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(other, filter);

        Dialog d = open("PL2");
        assertEquals(launcher.getString(R.string.unlock_widget_for_free_set_default_home, launcher.getString(R.string.app_name)),
                ((TextView) d.findViewById(R.id.free_method_content)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        Device.idle();
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        // Reads the preference file and key by name, so renaming either in the launcher makes this
        // check fail.
        assertTrue(launcher.getSharedPreferences("user_prefs", 0).getBoolean("default_home_requested", false));
        assertEquals(Arrays.asList(Status.GO_EARN_POINTS), reports);
    }

    /** Cancel and back report NONE and open nothing; "applyTheme" gets the customization texts, other sources the widget texts. */
    @Test
    public void cancelOrBackReportsNone() {
        // "applyTheme" gets the customization texts, the same as "config" in the first test.
        Dialog d = open("applyTheme");
        assertTexts(d, R.string.unlock_customization, R.string.unlock_customization_for_free_earn_points);
        d.findViewById(R.id.btn_cancel).performClick();
        Device.idle();
        // Any other source, here "PL2", gets the widget texts.
        d = open("PL2");
        assertTexts(d, R.string.unlock_widget, R.string.unlock_widget_for_free_earn_points);
        d.onBackPressed();
        Device.idle();
        assertEquals(Arrays.asList(Status.NONE, Status.NONE), reports);
        // Null means neither dismissal started an activity, since nothing has taken intents off
        // the queue earlier in this test.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
