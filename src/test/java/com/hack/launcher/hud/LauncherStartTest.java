/*
 * Starts the launcher over two installed apps and checks, by view id, that the drawer list, the
 * letter side bar, the battery ring and both plugin slots are in place. Services are reset before
 * the start, and the teardown stops the launcher after the test.
 */
package com.hack.launcher.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.quicksidebar.QuickSideBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Issue 2: the launcher starts through its own classes and shows the drawer, the HUD and two slots. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @After
    public void tearDown() {
        Device.stopLauncher();
    }

    @Test
    public void launcherShowsDrawerWidgetAndBothSlots() {
        Device.resetServices();
        Application app = RuntimeEnvironment.getApplication();
        Device.installApp(app, "Browser", "com.example.browser");
        Device.installApp(app, "alarm", "com.example.alarm");
        LauncherActivity activity = Device.startLauncher();

        RecyclerView list = activity.findViewById(R.id.app_drawer);
        // The list is measured and laid out by hand at 1000 by 2000 pixels before its adapter and
        // rows are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Two installed apps give three items. The side bar holds A for "alarm", upper-cased
        // although the label is lower-case, B for "Browser", and an H that neither installed label
        // gives.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("A", "B", "H"), ((QuickSideBarView) activity.findViewById(R.id.quickSideBarView)).getLetters());
        assertNotNull(activity.findViewById(R.id.progress_battery));
        ViewGroup slot1 = activity.findViewById(R.id.slot1_container);
        ViewGroup slot2 = activity.findViewById(R.id.slot2_container);
        // The first slot shows the title "Plugin 3" and the second "Plugin 4", and the first
        // slot's lock area is visible.
        assertEquals("Plugin 3", ((TextView) slot1.findViewById(R.id.title)).getText().toString());
        assertEquals("Plugin 4", ((TextView) slot2.findViewById(R.id.title)).getText().toString());
        assertTrue(slot1.findViewById(R.id.view_lock_area).getVisibility() == View.VISIBLE);
    }
}
