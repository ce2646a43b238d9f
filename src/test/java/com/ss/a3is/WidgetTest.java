/*
 * Checks the HUD widget on a started launcher against the Robolectric clock, which only moves
 * through Device.passTime. The tests cover the staged fade-in of the globe, the equalizer, the
 * rings and the decorator. They also check that the five bars change every second until the
 * launcher stops, and that enter calls back after the reveal or, without animation, at once. The
 * last two check that battery and memory readings reach both ring and text, and that setTextColor
 * tints texts, rings and bars. Private state is read through reflection on the activity and its
 * views.
 */
package com.ss.a3is;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hack.launcher.hud.Device;
import com.hack.launcher.hud.LauncherActivity;
import com.hack.launcher.hud.R;
import com.ss.views.RadiusProgressLineView;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import kotlin.Unit;

/** Issue 7: the HUD widget on the launcher. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Set by each test from Device.startLauncher so the helpers can find views in it; the teardown
     * stops that launcher.
     */
    private LauncherActivity launcher;

    @Before
    public void setUp() {
        Device.resetServices();
    }

    @After
    public void tearDown() {
        Device.stopLauncher();
    }

    /**
     * Moves the clock by ms milliseconds, so posted animations and delayed work due in that span
     * run.
     */
    private static void idleFor(int ms) {
        Device.passTime(ms);
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared there or NoSuchFieldException is thrown. setAccessible lifts the private
     * access.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private float alpha(int id) {
        return launcher.findViewById(id).getAlpha();
    }

    /**
     * Each child of barGroup is a bar whose child 0 is the progress line and child 1 its label.
     * The label must read the same number as the progress, or the assertion fails here. Progresses
     * 3, 50 and 7 give "3,50,7,", a snapshot the test compares over time.
     */
    private String bars() {
        ViewGroup group = launcher.findViewById(R.id.barGroup);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewGroup bar = (ViewGroup) group.getChildAt(i);
            int p = ((RadiusProgressLineView) bar.getChildAt(0)).getProgress();
            assertEquals(String.valueOf(p), ((TextView) bar.getChildAt(1)).getText().toString());
            out.append(p).append(',');
        }
        return out.toString();
    }

    @Test
    public void hudRevealsInStagesAndBarsCycleUntilDestroyed() {
        launcher = Device.startLauncher();
        ViewGroup hud = launcher.findViewById(R.id.hud_container);
        assertNotNull(hud.findViewById(R.id.globeBackground));
        assertTrue(hud.findViewById(R.id.progress_battery) instanceof ColorfulRingProgressView);
        assertTrue(hud.findViewById(R.id.progress_memory) instanceof ColorfulRingProgressView);
        assertEquals(5, ((ViewGroup) hud.findViewById(R.id.barGroup)).getChildCount());
        // A snapshot taken before any time passes, compared with the bars once the reveal is done.
        String still = bars();

        // The stages follow the existing timeline. By 0.9 s the globe is fully shown and the
        // equalizer still hidden. By 1.9 s the equalizer is shown while the battery group and the
        // decorator are not. By 3.4 s the battery and memory groups and the decorator are all at
        // full alpha.
        idleFor(400); // 0.9 s after the start
        assertEquals(1f, alpha(R.id.globeBackground), 0f);
        assertEquals(0f, alpha(R.id.equalizer), 0f);
        idleFor(1000);
        assertEquals(1f, alpha(R.id.equalizer), 0f);
        assertEquals(0f, alpha(R.id.group_battery), 0f);
        assertEquals(0f, alpha(R.id.decorator), 0f);
        idleFor(1500);
        assertEquals(1f, alpha(R.id.group_battery), 0f);
        assertEquals(1f, alpha(R.id.group_memory), 0f);
        assertEquals(1f, alpha(R.id.decorator), 0f);

        // After the reveal the bar values differ from the first snapshot, and one second later
        // they differ again, so they keep changing.
        String cycled = bars();
        assertNotEquals(still, cycled);
        idleFor(1000);
        assertNotEquals(cycled, bars());

        // Once the launcher is stopped, a snapshot taken after half a second must match one taken
        // a full second later, so the cycling has stopped.
        Device.stopLauncher();
        idleFor(500);
        String stopped = bars();
        idleFor(1000);
        assertEquals(stopped, bars());
    }

    @Test
    public void enterCallsBackAfterRevealOrAtOnceWithoutAnimation() throws Exception {
        launcher = Device.startLauncher();
        // The widget is read from the activity's private "widget" field. Each call to enter gets
        // its own counter in calls. The lambdas return Unit.INSTANCE because enter takes a Kotlin
        // function.
        Widget widget = (Widget) field(launcher, "widget");
        int[] calls = new int[2];
        widget.enter(() -> { calls[0]++; return Unit.INSTANCE; }, true);
        // With animation the callback has not run 2.1 s after enter, and it has run exactly once
        // by 2.6 s.
        idleFor(2100);
        assertEquals(0, calls[0]);
        idleFor(500);
        assertEquals(1, calls[0]);

        // Two parts are faded to zero first so the check below shows that enter without animation
        // sets them back to full alpha at once. The callback also runs before any time is passed.
        launcher.findViewById(R.id.decorator).setAlpha(0f);
        launcher.findViewById(R.id.group_memory).setAlpha(0f);
        widget.enter(() -> { calls[1]++; return Unit.INSTANCE; }, false);
        assertEquals(1, calls[1]);
        assertEquals(1f, alpha(R.id.decorator), 0f);
        assertEquals(1f, alpha(R.id.group_memory), 0f);
    }

    @Test
    public void batteryAndMemoryReachRingAndText() {
        Context app = RuntimeEnvironment.getApplication();
        // Total 4000 with 1000 available means 3000 used, and 3000 / 4000 = 75 percent. The ring
        // and the text show the used share, not the free one.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        info.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        launcher = Device.startLauncher();
        assertEquals("75", ((TextView) launcher.findViewById(R.id.tv_memory)).getText().toString());
        assertEquals(75, ((ColorfulRingProgressView) launcher.findViewById(R.id.progress_memory)).getPercent());

        // A level of 37 on a scale of 50 gives 37 * 100 / 50 = 74 percent, which both the text and
        // the ring must show.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50));
        idleFor(20); // a frame lifts the layout's barrier that holds the delivery
        assertEquals("74", ((TextView) launcher.findViewById(R.id.tv_battery)).getText().toString());
        assertEquals(74, ((ColorfulRingProgressView) launcher.findViewById(R.id.progress_battery)).getPercent());
    }

    @Test
    public void setTextColorTintsTextsRingsAndBars() throws Exception {
        launcher = Device.startLauncher();
        // The one tint must reach both texts, both rings' start and end foreground colors, and
        // every bar's paint and label. The colors are read through reflection on the fields
        // fgColorStart, fgColorEnd and barPaint.
        int tint = 0xFF33CC66;
        ((Widget) field(launcher, "widget")).setTextColor(tint);

        for (int id : new int[]{R.id.tv_battery, R.id.tv_memory}) {
            assertEquals(tint, ((TextView) launcher.findViewById(id)).getCurrentTextColor());
        }
        for (int id : new int[]{R.id.progress_battery, R.id.progress_memory}) {
            View ring = launcher.findViewById(id);
            assertEquals(tint, field(ring, "fgColorStart"));
            assertEquals(tint, field(ring, "fgColorEnd"));
        }
        ViewGroup group = launcher.findViewById(R.id.barGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewGroup bar = (ViewGroup) group.getChildAt(i);
            assertEquals(tint, ((Paint) field(bar.getChildAt(0), "barPaint")).getColor());
            assertEquals(tint, ((TextView) bar.getChildAt(1)).getCurrentTextColor());
        }
    }
}
