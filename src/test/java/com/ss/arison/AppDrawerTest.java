/*
 * Drives the launcher's app drawer, which sits in a sliding-up panel, through touches, clicks,
 * broadcasts and simulated time. It covers letter ordering with the side bar jump, and tapping an
 * app. It also covers the long-press menu that adds to the dock, opens app info or uninstalls, and
 * the dock across restarts and package updates. The drawer banner cycles between set-home, rate-us
 * and campaign content. The tests include the set-home flow from a locked plugin slot, the drawer
 * buttons, and back-press handling. Started activities are read from the application's shadow
 * queue. Remote config and CampaignManager switches are set before the launcher starts in the
 * tests that need them.
 */
package com.ss.arison;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hack.launcher.hud.Device;
import com.hack.launcher.hud.LauncherActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ss.aris.open.pipes.entity.Pipe;
import com.ss.common.campaign.CampaignManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6: the app drawer's jobs on the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    /**
     * The one application used for installs, broadcasts and the queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LauncherActivity a;
    private SlidingUpPanelLayout panel;
    /**
     * The component registered by otherHome in the set-home tests, kept so its filter can be
     * cleared later.
     */
    private ComponentName other;

    @Before
    public void setUp() {
        Device.resetServices();
    }

    @After
    public void tearDown() {
        Device.stopLauncher();
    }

    /**
     * Each label is installed as package com.example.<label in lower case>, so "Alpha" becomes
     * com.example.alpha, before the launcher starts. With no labels the launcher starts over
     * whatever was installed already.
     */
    private void start(String... labels) {
        for (String l : labels) Device.installApp(app, l, "com.example." + l.toLowerCase());
        a = Device.startLauncher();
        panel = a.findViewById(R.id.slidingUpPanel);
    }

    private static void idle(int ms) {
        Device.passTime(ms);
    }

    /** The user comes back from the system's screen. */
    private void returnToLauncher() {
        // Pausing and then resuming runs the launcher's resume path as when the user leaves a
        // system screen. The 20 ms idle lets the work that resume posts run.
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
        idle(20);
    }

    /** Runs frames until the panel settles in the state; a drawing pass would call computeScroll. */
    private void settle(SlidingUpPanelLayout.PanelState s) {
        // No drawing pass runs, so computeScroll is called by hand each frame. It runs for up to
        // 80 frames of 16 ms, about 1.3 s, then asserts the state was reached and runs one more
        // frame.
        for (int i = 0; i < 80 && panel.getPanelState() != s; i++) {
            idle(16);
            panel.computeScroll();
        }
        assertEquals(s, panel.getPanelState());
        idle(16);
    }

    /** Runs frames until the panel has been hidden and has come back collapsed, with its handle. */
    private void hiddenThenCollapsed() {
        // Records every state the panel reports. The loop stops only once HIDDEN has been seen and
        // the panel is COLLAPSED again, or after 80 frames. The listener is removed before the
        // asserts, and the failure message lists the states seen.
        List<SlidingUpPanelLayout.PanelState> states = new ArrayList<>();
        SlidingUpPanelLayout.PanelSlideListener l = new SlidingUpPanelLayout.PanelSlideListener() {
            public void onPanelSlide(View v, float offset) {
            }

            public void onPanelStateChanged(View v, SlidingUpPanelLayout.PanelState from, SlidingUpPanelLayout.PanelState to) {
                states.add(to);
            }
        };
        panel.addPanelSlideListener(l);
        for (int i = 0; i < 80 && !(states.contains(HIDDEN) && panel.getPanelState() == COLLAPSED); i++) {
            idle(16);
            panel.computeScroll();
        }
        panel.removePanelSlideListener(l);
        assertTrue(states.toString(), states.contains(HIDDEN));
        assertEquals(COLLAPSED, panel.getPanelState());
    }

    private void slide(SlidingUpPanelLayout.PanelState s) {
        panel.setPanelState(s);
        settle(s);
    }

    /** Drags the drawer's handle up to the top of the screen, as a finger does. */
    private void dragHandleUp() {
        // The drag starts at the handle's middle: half its width, and the drawer's top plus half
        // the handle's height. It moves in ten 16 ms steps to y * (10 - i) / 10, so a start at 700
        // passes 630, 560 and so on down to 0, then lifts at the top.
        View handle = a.findViewById(R.id.drawer_handle);
        float x = handle.getWidth() / 2f, y = a.findViewById(R.id.drawer).getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            idle(16);
            panel.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y * (10 - i) / 10, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 0, 0));
        settle(EXPANDED);
    }

    private Intent started() {
        // Drains the queue and returns the last started intent, or null when none was started.
        // Earlier ones are dropped, so the next call sees only newer starts.
        Intent i, last = null;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) last = i;
        return last;
    }

    private RecyclerView list() {
        return a.findViewById(R.id.app_drawer);
    }

    /** First letters of the listed apps, in order. */
    private String keys() {
        // The first character of each display name is upper-cased, so "beta" gives B and "1Pass"
        // gives 1. Every name must be non-empty or charAt throws.
        StringBuilder b = new StringBuilder();
        for (Object p : ((BaseQuickAdapter<?, ?>) list().getAdapter()).getData()) {
            b.append(Character.toUpperCase(((Pipe) p).getDisplayName().charAt(0)));
        }
        return b.toString();
    }

    private View row(String label) {
        // Only rows currently attached to the list are searched, so the app must be on screen.
        // Otherwise an AssertionError names the label.
        for (int i = 0; i < list().getChildCount(); i++) {
            View r = list().getChildAt(i);
            if (label.equals(((TextView) r.findViewById(R.id.drawer_label)).getText().toString())) return r;
        }
        throw new AssertionError(label);
    }

    private void touch(View row, int holdMs) {
        // Down and up at 10 pixels inside the row's top-left corner. These tests use a 50 ms hold
        // as a tap and a 700 ms hold as a long press.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(holdMs);
        list().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(20);
    }

    /** Long-presses the app's row and picks the popup menu's item at pos. */
    private void menu(String label, int pos) {
        // The long press must open a popup whose content is a ListView. In these tests position 0
        // adds to the dock, 1 opens app info and 2 uninstalls.
        touch(row(label), 700);
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        assertTrue(w.isShowing());
        ((ListView) w.getContentView()).performItemClick(null, pos, 0);
        idle(20);
    }

    private QuickSideBarView bar() {
        return a.findViewById(R.id.quickSideBarView);
    }

    /** Touches the side bar's letter; returns the list's first visible position. */
    private int touchLetter(String letter) {
        // Letters are laid out in rows of 20 dp centered in the bar, and the touch lands mid-row.
        // At density 1 with a bar 900 pixels high and 9 letters, the rows start at (900 - 180) / 2
        // = 360, so "C" at index 3 is touched at 360 + 60 + 10 = 430.
        float item = 20 * a.getResources().getDisplayMetrics().density;
        int n = bar().getLetters().size();
        float y = (bar().getHeight() - item * n) / 2 + item * bar().getLetters().indexOf(letter) + item / 2;
        bar().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle(20);
        return ((LinearLayoutManager) list().getLayoutManager()).findFirstVisibleItemPosition();
    }

    private int count(View v, String text) {
        // A view that isn't visible counts nothing, and neither does anything inside it. Only
        // visible TextViews with exactly this text are counted.
        if (v.getVisibility() != View.VISIBLE) return 0;
        int n = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }

    /** Makes another app answer the action first (HOME by default: this app is then not the default home). */
    private ComponentName otherHome(String... action) {
        // Installs "Other" and gives its Main activity a filter at priority 1 for the action, with
        // HOME added when no action is passed, and DEFAULT. The installed package name comes back
        // from installApp.
        String p = Device.installApp(app, "Other", "com.example.other");
        IntentFilter f = new IntentFilter(action.length > 0 ? action[0] : Intent.ACTION_MAIN);
        if (action.length == 0) f.addCategory(Intent.CATEGORY_HOME);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.setPriority(1);
        ComponentName c = new ComponentName(p, p + ".Main");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, f);
        return c;
    }

    @Test
    public void drawerListsAppsByLetterWithIconsAndSideBarScrolls() throws Exception {
        String[] labels = {"beta", "Alpha", "1Pass", "Gallery", "Clock", "Dial", "Email", "Files", "Apex", "Camera"};
        // Package names in the reverse order, so the package manager's order is not the labels'.
        for (int i = 0; i < labels.length; i++) Device.installApp(app, labels[i], "com.example.p" + (9 - i));
        start();
        // Ten labels give eleven keys: the digit comes first, case is ignored, so "Apex" and
        // "Alpha" both give A, and an H is listed that no label gives.
        assertEquals("1AABCCDEFGH", keys());
        // Waits for an empty task on the launcher's executor and one more frame before the first
        // row's icon is checked.
        a.getExecutor().submit(() -> { }).get();
        idle(20);
        View first = list().getChildAt(0);
        assertEquals("1Pass", ((TextView) first.findViewById(R.id.drawer_label)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.drawer_icon)).getDrawable());
        // The side bar starts with "*" where the list starts with the digit.
        assertEquals(asList("*", "A", "B", "C", "D", "E", "F", "G", "H"), bar().getLetters());
        // "C" jumps to position 4, the first C in 1, A, A, B, C.
        assertEquals(4, touchLetter("C"));
        TextView tip = a.findViewById(R.id.quickSideBarTipsView);
        assertEquals("C", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    @Test
    public void tappingAnAppStartsIt() {
        start("Alpha");
        touch(row("Alpha"), 50);
        assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.Main"), started().getComponent());
    }

    @Test
    public void longPressMenuAddsToDockShowsInfoAndUninstalls() {
        start("Alpha", "Bravo");
        ViewGroup dock = a.findViewById(R.id.dock_view);
        View decor = a.getWindow().getDecorView();
        String added = a.getString(R.string.tutorial_app_added);
        // The first add to the dock shows the "app added" tutorial once, and the panel hides and
        // comes back collapsed.
        menu("Alpha", 0);
        idle(600);
        assertEquals(1, dock.getChildCount());
        assertEquals(1, count(decor, added));
        hiddenThenCollapsed();
        // A tap outside the dock closes the tutorial; the handle is back and opens the drawer.
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(300);
        assertEquals(0, count(decor, added));
        dragHandleUp();
        // Later adds fill the dock to two apps without showing the tutorial again.
        menu("Alpha", 0);
        menu("Bravo", 0);
        idle(600);
        assertEquals(2, dock.getChildCount());
        assertEquals(0, count(decor, added));
        // Item 1 opens app details and item 2 the uninstall screen, each with a "package:" URI of
        // the app pressed.
        menu("Alpha", 1);
        Intent info = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.alpha", info.getDataString());
        menu("Bravo", 2);
        Intent uninstall = started();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.bravo", uninstall.getDataString());
    }

    @Test
    public void setHomeBannerUntilShownMaxTimesThenCampaign() {
        otherHome();
        start();
        ViewGroup banner = a.findViewById(R.id.drawer_banner);
        String setNow = a.getString(R.string.label_set_now);
        // With another app preferred as home, the positive button opens the home settings.
        banner.findViewById(R.id.btn_positive).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().getAction());
        // The set-now label is checked before each of three expand and collapse cycles and is gone
        // after the third. Then the banner shows the app's name instead.
        for (int i = 0; i < 3; i++) {
            assertEquals(1, count(banner, setNow));
            slide(EXPANDED);
            slide(COLLAPSED);
        }
        assertEquals(0, count(banner, setNow));
        assertEquals(1, count(banner, a.getString(R.string.app_name)));
    }

    @Test
    public void rateUsBannerThenFallbackCampaignHiddenWhenItFails() {
        // The negative button sends mail to the feedback address. After one cycle the positive
        // button opens the store page. After the next cycle the banner has no positive button and
        // shows the app's name. Once the campaign load fails, the banner is GONE.
        Device.remoteConfig("maxDisplayDrawer4", "0", "maxDisplayDrawer1", "5");
        start();
        ViewGroup banner = a.findViewById(R.id.drawer_banner);
        banner.findViewById(R.id.btn_negative).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        slide(EXPANDED);
        slide(COLLAPSED);
        banner.findViewById(R.id.btn_positive).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.hack.launcher.hud"), store.getData());
        slide(EXPANDED);
        slide(COLLAPSED);
        assertNull(banner.findViewById(R.id.btn_positive));
        assertEquals(1, count(banner, a.getString(R.string.app_name)));
        CampaignManager.setLoadFailure("offline");
        slide(EXPANDED);
        slide(COLLAPSED);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void drawerAdWithNoCampaignShowsTheHouseCampaignAndLoadsAgainLater() {
        // With no campaign the banner shows the text "campaign_app_drawer". Once a campaign is
        // allowed again, one cycle replaces it with the app's name.
        Device.remoteConfig("adEnabledAppDrawer2", "true", "maxDisplayDrawer1", "0");
        CampaignManager.setNoCampaign(true);
        start();
        ViewGroup banner = a.findViewById(R.id.drawer_banner);
        assertEquals(1, count(banner, "campaign_app_drawer"));
        CampaignManager.setNoCampaign(false);
        slide(EXPANDED);
        slide(COLLAPSED);
        assertEquals(1, count(banner, a.getString(R.string.app_name)));
        assertEquals(0, count(banner, "campaign_app_drawer"));
    }

    private View lockOfSlot1AfterSetHomeAsked() {
        // Asks for set-home before the first plugin unlocks and turns off the start tutorial.
        // Another app is made the preferred home. The lock's text area then opens a dialog whose
        // positive button starts the home settings. Returns the slot's lock view.
        Device.remoteConfig("set_home_to_unlock_plugin_1st", "true", "show_p_tutorial_on_start", "false");
        other = otherHome();
        start();
        View lock = a.findViewById(R.id.slot1_container).findViewById(R.id.view_lock_area);
        lock.findViewById(R.id.text_area).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().getAction());
        return lock;
    }

    @Test
    public void becomingDefaultHomeCallsBackTrue() {
        View lock = lockOfSlot1AfterSetHomeAsked();
        // Clearing the other app's filter leaves this launcher as the home, so on return the lock
        // is GONE.
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(other);
        returnToLauncher();
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void notDefaultOnReturnOffersRetryThenDoneCallsBackFalse() {
        View lock = lockOfSlot1AfterSetHomeAsked();
        // Still not the home on return, so a retry dialog shows message1. Its positive button
        // opens the settings again. The next return brings a new dialog, whose negative button
        // closes it and leaves the lock visible.
        returnToLauncher();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull(retry.findViewById(R.id.message1));
        retry.findViewById(R.id.btn_positive).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, started().getAction());
        returnToLauncher();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(retry, again);
        again.findViewById(R.id.btn_negative).performClick();
        assertFalse(again.isShowing());
        assertEquals(View.VISIBLE, lock.getVisibility());
    }

    @Test
    public void installedAppLandsInItsLetterAndRemovedAppLeaves() throws Exception {
        Device.installApp(app, "Kilo", "com.example.kilo");
        // A second launcher activity, "Kite", in the Kilo package gives two K entries from one
        // package.
        Device.addLauncherActivity(app, app.getPackageManager().getApplicationInfo("com.example.kilo", 0), ".Kite", "Kite");
        start("Alpha", "Bravo", "Bolt", "Delta", "Echo", "Fox", "Golf", "India");
        Device.installApp(app, "Charlie", "com.example.charlie");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.charlie")));
        idle(20);
        // Charlie lands between B and D. "D" then jumps to position 4: A, B, B, C, D.
        assertEquals("ABBCDEFGHIKK", keys());
        assertEquals(4, touchLetter("D"));
        // Removing delta and kilo drops D and both K entries, from the list and from the side bar.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.delta")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.kilo")));
        idle(20);
        assertEquals("ABBCEFGHI", keys());
        assertEquals(asList("A", "B", "C", "E", "F", "G", "H", "I"), bar().getLetters());
    }

    @Test
    public void dockKeepsItsAppsAcrossARestartAndLosesRemovedOnes() {
        start("Alpha", "Bravo", "Charlie");
        // Two apps added to the dock survive a restart, and the second dock child starts Charlie,
        // so their order is kept.
        menu("Alpha", 0);
        menu("Charlie", 0);
        Device.stopLauncher();
        start();
        ViewGroup dock = a.findViewById(R.id.dock_view);
        assertEquals(2, dock.getChildCount());
        dock.getChildAt(1).performClick();
        assertEquals(new ComponentName("com.example.charlie", "com.example.charlie.Main"), started().getComponent());
        for (String update : new String[]{Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED}) {
            // A removal and an add flagged as replacing leave the list and the dock as they were.
            app.sendBroadcast(new Intent(update, Uri.parse("package:com.example.alpha")).putExtra(Intent.EXTRA_REPLACING, true));
        }
        idle(20);
        assertEquals("ABCH", keys());
        assertEquals(2, dock.getChildCount());
        // A real deletion followed by the removal broadcast takes Alpha out of the dock, and a
        // restart keeps it out.
        shadowOf(app.getPackageManager()).deletePackage("com.example.alpha");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        idle(20);
        assertEquals(1, dock.getChildCount());
        assertEquals("Charlie", dock.getChildAt(0).getContentDescription());
        Device.stopLauncher();
        start();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.dock_view)).getChildCount());
    }

    @Test
    public void drawerButtonsOpenThemesWallpaperAndSettings() {
        start();
        a.findViewById(R.id.btn_themes).performClick();
        // The themes button starts the action "com.ss.aris.start". The wallpaper button starts a
        // chooser wrapping SET_WALLPAPER. The settings button opens this app's own details page.
        assertEquals("com.ss.aris.start", started().getAction());
        a.findViewById(R.id.btn_wallpaper).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        a.findViewById(R.id.btn_setting).performClick();
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.hack.launcher.hud", settings.getDataString());
    }

    @Test
    public void panelSlideSetsAlphaBackClosesItToItsHandleFirstExpansionShowsTutorial() {
        start("Alpha");
        View drawer = a.findViewById(R.id.drawer);
        View decor = a.getWindow().getDecorView();
        String tip = a.getString(R.string.tutorial_long_tap_title);
        dragHandleUp();
        // Expanded, the drawer's background alpha is 200, and the long-tap tutorial shows once.
        assertEquals(200, Color.alpha(((ColorDrawable) drawer.getBackground()).getColor()));
        assertEquals(1, count(decor, tip));
        // Back while expanded hides the panel and brings it back collapsed with alpha 0, without
        // finishing. A second expansion shows the tutorial once again. Back while collapsed
        // finishes the activity.
        a.onBackPressed();
        hiddenThenCollapsed();
        assertEquals(0, Color.alpha(((ColorDrawable) drawer.getBackground()).getColor()));
        assertFalse(a.isFinishing());
        dragHandleUp();
        assertEquals(1, count(decor, tip));
        a.onBackPressed();
        hiddenThenCollapsed();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noLongTapTutorialWhenAnotherLauncherAnswersTheStartIntent() {
        // Another app answers the start action at a higher priority, and then expanding the drawer
        // shows no long-tap tutorial.
        otherHome("com.ss.aris.start");
        start("Alpha");
        slide(EXPANDED);
        assertEquals(0, count(a.getWindow().getDecorView(), a.getString(R.string.tutorial_long_tap_title)));
    }
}
