package com.ss.arison.plugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import billing.ApplyForFreeDialog;
import billing.FreeMethodDialog;
import billing.PremiumDialog;
import com.android.billingclient.api.PlayStore;
import com.hack.launcher.hud.Device;
import com.hack.launcher.hud.LauncherActivity;
import com.hack.launcher.hud.R;
import com.ss.berris.AnalyticsEvent;
import com.ss.berris.accounts.LoginActivity;
import com.ss.berris.store.StoreDialog;
import com.ss.common.ads.AdWindow;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: the launcher's two plugin slots show, choose, lock and unlock their plugins. */
@RunWith(RobolectricTestRunner.class)
public class PluginSlotsTest {
    LauncherActivity a;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Device.resetServices();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        Device.stopLauncher();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(AnalyticsEvent e) {
        events.add(e.getName());
    }

    static void waitMs(int ms) {
        Device.passTime(ms);
    }

    View in(int slot, int id) {
        return a.findViewById(slot == 1 ? R.id.slot1_container : R.id.slot2_container).findViewById(id);
    }

    boolean locked(int slot) {
        return in(slot, R.id.view_lock_area).getVisibility() == View.VISIBLE;
    }

    String title(int slot) {
        return ((TextView) in(slot, R.id.title)).getText().toString();
    }

    int bound(int slot) {
        return new SlotConfig(a).getSlotId(slot);
    }

    static Dialog top() {
        return ShadowDialog.getLatestDialog();
    }

    static void tap(View v) {
        assertTrue(v.performClick());
        waitMs(50);
    }

    static void tap(int id) {
        tap(top().findViewById(id));
    }

    static void tapAd(String tag) {
        tap(top().getWindow().getDecorView().findViewWithTag(tag));
    }

    /** Earns with the ad: an interstitial is closed after showing, a video is watched to the end. */
    static void watchAd(boolean video) {
        tap(R.id.btn_earn_points);
        if (video) tapAd(AdWindow.TAG_FINISH);
        tapAd(AdWindow.TAG_CLOSE);
    }

    /** The settings dialog's grid after a layout pass. */
    static RecyclerView grid(Dialog d) {
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 1600);
        return rv;
    }

    /** Taps the grid's row pos with a down/up pair, apart from an earlier tap (not a double tap). */
    static void pick(Dialog d, int pos) {
        waitMs(300);
        RecyclerView rv = grid(d);
        View row = rv.getChildAt(pos);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitMs(50);
    }

    static boolean rowLocked(Dialog d, int pos) {
        return grid(d).getChildAt(pos).findViewById(R.id.layer_locked).getVisibility() == View.VISIBLE;
    }

    static void buy(int card) {
        tap(card);
        tap(R.id.btn_go_premium);
        PlayStore.completePendingPurchase();
        waitMs(100);
    }

    static void style(int style) {
        RuntimeEnvironment.getApplication().getSharedPreferences("internal_configs", 0).edit().putInt("console_style", style).commit();
    }

    /** Tutorial overlays on the launcher's window. */
    int spotlights() {
        ViewGroup g = (ViewGroup) a.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < g.getChildCount(); i++) n += g.getChildAt(i).getClass().getName().contains("Spotlight") ? 1 : 0;
        return n;
    }

    /** Job 1: default layout (style 2 hides the config button), then the terminal layout. */
    @Test
    public void slotShowsItsPluginByConsoleStyle() {
        style(2);
        a = Device.startLauncher();
        TextView t = (TextView) in(1, R.id.title);
        assertEquals("Plugin 3", title(1));
        assertEquals(View.VISIBLE, t.getVisibility());
        assertSame(a.getTypeface(), t.getTypeface());
        assertEquals(1, ((ViewGroup) in(1, R.id.content)).getChildCount());
        assertEquals(View.GONE, in(1, R.id.btn_config).getVisibility());
        assertNull(in(1, R.id.terminal_console));

        // Terminal style: the console types first, then the content comes, with the config button.
        style(1);
        Device.stopLauncher();
        a = Device.startLauncher();
        ViewGroup content = (ViewGroup) in(1, R.id.content);
        assertEquals(View.VISIBLE, in(1, R.id.terminal_console).getVisibility());
        assertEquals(0, content.getChildCount());
        waitMs(1000);
        assertEquals(1, content.getChildCount());
        assertEquals(View.GONE, in(1, R.id.terminal_console).getVisibility());
        assertEquals(View.VISIBLE, in(1, R.id.btn_config).getVisibility());
    }

    /** Job 1: the plugin views pause and resume with the launcher. */
    @Test
    @SuppressWarnings("unchecked")
    public void slotsPauseAndResumeWithTheLauncher() throws Exception {
        a = Device.startLauncher();
        Field field = LauncherActivity.class.getDeclaredField("pluginViews");
        field.setAccessible(true);
        Collection<BasePluginView> views = ((Map<Integer, BasePluginView>) field.get(a)).values();
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        for (BasePluginView v : views) {
            assertTrue(v.getPaused());
            assertFalse(v.getResumed());
        }
        i.callActivityOnResume(a);
        for (BasePluginView v : views) {
            assertTrue(v.getResumed());
        }
    }

    /** Job 4: bar and card colours on the card layout; the text colour on title and terminal. */
    @Test
    @SuppressWarnings("unchecked")
    public void slotColours() throws Exception {
        style(1);
        a = Device.startLauncher();
        Field field = LauncherActivity.class.getDeclaredField("pluginViews");
        field.setAccessible(true);
        BasePluginView v = ((Map<Integer, BasePluginView>) field.get(a)).get(1);
        v.setBarColor(Color.RED, Color.BLUE);
        assertEquals(Color.RED, ((ColorDrawable) in(1, R.id.bar).getBackground()).getColor());
        assertEquals(Color.BLUE, ((CardView) v.view).getCardBackgroundColor().getDefaultColor());
        v.applyTextColor(Color.GREEN);
        assertEquals(Color.GREEN, ((TextView) in(1, R.id.title)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((TextView) in(1, R.id.terminal_console)).getCurrentTextColor());
    }

    /** Job 2: the config button's grid marks paid plugins; a free one is applied and the dialog closes. */
    @Test
    public void configButtonAppliesFreePlugin() {
        a = Device.startLauncher();
        waitMs(300);
        tap(in(1, R.id.btn_config));
        Dialog d = top();
        assertFalse(rowLocked(d, 0));
        assertFalse(rowLocked(d, 1));
        assertTrue(rowLocked(d, 2));
        assertTrue(rowLocked(d, 3));
        pick(d, 1);
        assertFalse(d.isShowing());
        assertEquals("Plugin 2", title(1));
        assertFalse(locked(1));
        assertEquals(2, bound(1));
        assertTrue(events.isEmpty());
    }

    /** Job 2 branches for a user without purchases; the close and go-premium buttons. */
    @Test
    public void paidPluginIsEarnedOrAppliedForFree() {
        a = Device.startLauncher();
        waitMs(300);
        tap(in(1, R.id.btn_config));
        Dialog d = top();
        pick(d, 3);
        assertTrue(top() instanceof StoreDialog);
        tap(R.id.btn_cancel);
        assertTrue(d.isShowing());
        assertEquals("Plugin 3", title(1));
        pick(d, 3);
        watchAd(true);
        assertFalse(d.isShowing());
        assertEquals("Plugin 4", title(1));

        // Closing without a choice posts "pnep"; leaving for premium does not.
        tap(in(2, R.id.btn_config));
        top().onBackPressed();
        waitMs(50);
        assertEquals(Arrays.asList("pnep"), events);
        tap(in(2, R.id.btn_config));
        d = top();
        tap(R.id.btn_go_premium);
        assertTrue(top() instanceof PremiumDialog);
        assertFalse(d.isShowing());
        assertEquals(1, events.size());

        // Without rewarded videos a paid plugin goes to apply-for-free (an interstitial).
        Device.remoteConfig("rewarded_not_enabled", "true");
        tap(in(2, R.id.btn_config));
        pick(top(), 2);
        assertTrue(top() instanceof ApplyForFreeDialog);
        watchAd(false);
        assertEquals("Plugin 3", title(2));
        assertEquals(3, bound(2));
    }

    /** Job 3 premium first (and, by default, the unlocked content as config button); job 2 for purchasers and VIP. */
    @Test
    public void premiumFirstPurchaseUnlocksAndPurchasersGetPaidPlugins() {
        PlayStore.addProduct("premium_single", "inapp", "$1", 1000000, "USD", "Single", "");
        PlayStore.addProduct("premium_vip", "inapp", "$5", 5000000, "USD", "VIP", "");
        Device.remoteConfig("unlock_plugin_premium_1st", "true");
        a = Device.startLauncher();
        waitMs(300);
        tap(in(1, R.id.text_area));
        assertTrue(top() instanceof PremiumDialog);
        tap(R.id.btn_cancel); // then the chain goes on
        assertTrue(top() instanceof FreeMethodDialog);
        tap(R.id.btn_cancel);
        tap(in(1, R.id.text_area));
        buy(R.id.premium_selection_single);
        assertFalse(locked(1));
        assertEquals(3, bound(1));
        assertFalse(locked(2)); // by the premium change event
        assertEquals(View.GONE, in(2, R.id.btn_config).getVisibility());

        // A purchaser without VIP: paid plugins stay marked and go through the premium dialog.
        tap(in(2, R.id.content));
        Dialog d = top();
        assertEquals(View.GONE, d.findViewById(R.id.btn_go_premium).getVisibility());
        assertTrue(rowLocked(d, 2));
        pick(d, 2);
        assertTrue(top() instanceof PremiumDialog);
        tap(R.id.btn_cancel);
        assertEquals("Plugin 4", title(2));
        pick(d, 2);
        buy(R.id.premium_selection_multiple);
        Intent login = shadowOf(a).getNextStartedActivity();
        View root = Robolectric.buildActivity(LoginActivity.class, login).setup().get().getWindow().getDecorView();
        ((EditText) root.findViewWithTag("name")).setText("neo");
        tap(root.findViewWithTag("signIn"));
        assertEquals("Plugin 3", title(2));
        assertFalse(d.isShowing());

        // A VIP user applies any plugin at once.
        tap(in(2, R.id.content));
        d = top();
        assertFalse(rowLocked(d, 3));
        pick(d, 3);
        assertEquals("Plugin 4", title(2));
    }

    /** Job 3: lock, tutorial, free method once, earn points; the other slot is offered. */
    @Test
    public void lockChainOffersFreeMethodThenEarnPointsAndUnlocksBothSlots() {
        a = Device.startLauncher();
        waitMs(700);
        assertTrue(locked(1));
        assertTrue(locked(2));
        assertEquals(View.VISIBLE, in(1, R.id.btn_config).getVisibility());
        assertEquals(1, spotlights()); // on slot 1's config button, the first time only

        tap(in(1, R.id.text_area));
        assertTrue(top() instanceof FreeMethodDialog);
        tap(R.id.btn_cancel);
        assertEquals(Arrays.asList("fmed"), events);
        tap(in(1, R.id.text_area));
        assertTrue(top() instanceof StoreDialog);
        watchAd(false);
        assertFalse(locked(1));
        assertEquals(3, bound(1));
        assertTrue(locked(2));
        assertTrue(top() instanceof StoreDialog); // the other slot is offered
        watchAd(false);
        assertFalse(locked(2));
        assertEquals(4, bound(2));

        // Unlocked slots stay unlocked, without a tutorial, on the next start.
        Device.stopLauncher();
        a = Device.startLauncher();
        waitMs(1000);
        assertFalse(locked(1));
        assertFalse(locked(2));
        assertEquals(0, spotlights());
    }

    /** Job 3: the set-home step (declined), then rate-us unlocks both slots. */
    @Test
    public void setHomeAndRateUsStepsUnlock() {
        Device.remoteConfig("show_free_method_max2", "0", "show_set_home_max2", "1", "show_rate_us_max2", "1");
        a = Device.startLauncher();
        waitMs(300);
        tap(in(1, R.id.text_area));
        assertNotNull(top().findViewById(R.id.btn_positive));
        tap(R.id.btn_negative);
        assertTrue(locked(1));
        tap(in(1, R.id.text_area));
        assertNotNull(shadowOf(a).getNextStartedActivity()); // the store page
        assertFalse(locked(1));
        assertFalse(locked(2));
        assertEquals(4, bound(2));
    }

    /** Job 3: set-home first; back as the default home, both slots unlock. */
    @Test
    public void setHomeFirstUnlocksOnReturnAsDefaultHome() {
        Device.remoteConfig("show_p_tutorial_on_start", "false", "set_home_to_unlock_plugin_1st", "true");
        a = Device.startLauncher();
        waitMs(300);
        tap(in(2, R.id.text_area));
        tap(R.id.btn_positive);
        Instrumentation i = InstrumentationRegistry.getInstrumentation(); // away to the system settings and back
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
        waitMs(50);
        assertFalse(locked(2));
        assertEquals(4, bound(2));
        assertFalse(locked(1));
    }
}
