package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.hack.launcher.hud.Device;
import com.hack.launcher.hud.LauncherActivity;
import com.hack.launcher.hud.R;
import com.ss.berris.impl.UserPrefs;
import com.ss.berris.store.StoreActivity;
import com.ss.common.ads.AdWindow;
import com.ss.common.ads.AdsProvider;

import indi.shinado.piping.bridge.IConfigBridge.Status;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 5, job 2: earning points by watching an ad, from the launcher and from the store activity. */
@RunWith(RobolectricTestRunner.class)
public class EarnPointsTest {

    private final List<Status> reports = new ArrayList<>();
    private LauncherActivity launcher;

    @Before
    public void setUp() {
        Device.resetServices();
        launcher = Device.startLauncher();
    }

    @After
    public void tearDown() {
        Device.stopLauncher();
    }

    private Dialog earn(boolean useInterstitial) {
        launcher.earnPoints("unlock1", "drawable://" + R.drawable.plugin_3, useInterstitial, s -> {
            reports.add(s);
            return Unit.INSTANCE;
        });
        Device.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the earn button and returns the ad window that opened (or the latest dialog). */
    private static Dialog clickEarn(Dialog store) {
        store.findViewById(R.id.btn_earn_points).performClick();
        Device.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View control(Dialog ad, String tag) {
        return ad.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void tap(Dialog ad, String tag) {
        control(ad, tag).performClick();
        Device.idle();
    }

    /** The earn button loads a rewarded video (button off, progress on meanwhile); watching it through reports APPLIED. */
    @Test
    public void watchedVideoReportsApplied() {
        Dialog store = earn(false);
        View button = store.findViewById(R.id.btn_earn_points);
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, store.findViewById(R.id.progress_earn_point).getVisibility());
        Device.idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdWindow && ad.isShowing());
        tap(ad, AdWindow.TAG_FINISH);
        tap(ad, AdWindow.TAG_CLOSE);
        assertEquals(Arrays.asList(Status.APPLIED), reports);
        assertFalse(store.isShowing());
    }

    /**
     * FreeMethodDialog's OK opens the store activity, whose earn-points dialog plays a video, keeps
     * its reward and closes the store after it; a video closed early adds nothing.
     */
    @Test
    public void storeActivityEarnsPoints() {
        launcher.showFreeMethodDialog("PL2", s -> Unit.INSTANCE);
        Device.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent visit = shadowOf(launcher).getNextStartedActivity();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, visit).setup().get();
        Device.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EarnPointUnlockDialog && dialog.isShowing());
        Dialog ad = clickEarn(dialog);
        tap(ad, AdWindow.TAG_FINISH);
        tap(ad, AdWindow.TAG_CLOSE);
        assertFalse(dialog.isShowing());
        assertTrue(store.isFinishing());
        assertEquals(10, new UserPrefs(launcher).getEarnedPoints());

        Robolectric.buildActivity(StoreActivity.class, visit).setup();
        Device.idle();
        tap(clickEarn(ShadowDialog.getLatestDialog()), AdWindow.TAG_CLOSE);
        assertEquals(10, new UserPrefs(launcher).getEarnedPoints());
    }

    /** A video closed before its end reports NONE and closes the dialog. */
    @Test
    public void videoClosedWithoutRewardReportsNone() {
        Dialog store = earn(false);
        tap(clickEarn(store), AdWindow.TAG_CLOSE);
        assertEquals(Arrays.asList(Status.NONE), reports);
        assertFalse(store.isShowing());
    }

    /** A rewarded video that fails to load falls back to an interstitial, whose close after showing reports APPLIED. */
    @Test
    public void failedVideoFallsBackToInterstitial() {
        Dialog store = earn(false);
        AdsProvider.setLoadFailure("no fill", 3);
        store.findViewById(R.id.btn_earn_points).performClick();
        AdsProvider.setLoadFailure(null, 0);
        Device.idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdWindow && ad.isShowing());
        assertNull(control(ad, AdWindow.TAG_FINISH));
        tap(ad, AdWindow.TAG_CLOSE);
        assertEquals(Arrays.asList(Status.APPLIED), reports);
    }

    /** A failed video with no interstitial to fall back on gives the button back and hides the progress. */
    @Test
    public void failedVideoWithNoInterstitialGivesButtonBack() {
        Dialog store = earn(false);
        AdsProvider.setLoadFailure("no fill", 3);
        AdsProvider.setNoInterstitial(true);
        assertTrue(clickEarn(store) == store);
        assertTrue(store.findViewById(R.id.btn_earn_points).isEnabled());
        assertEquals(View.GONE, store.findViewById(R.id.progress_earn_point).getVisibility());
        assertTrue(store.isShowing() && reports.isEmpty());
    }

    /** Asked for an interstitial: a failed load shows "failed" and gives the button back; the next try shows the interstitial. */
    @Test
    public void failedInterstitialGivesButtonBack() {
        Dialog store = earn(true);
        AdsProvider.setLoadFailure("no fill", 3);
        assertTrue(clickEarn(store) == store);
        assertEquals(launcher.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        assertTrue(store.findViewById(R.id.btn_earn_points).isEnabled());
        assertEquals(View.GONE, store.findViewById(R.id.progress_earn_point).getVisibility());
        assertTrue(store.isShowing() && reports.isEmpty());
        AdsProvider.setLoadFailure(null, 0);
        Dialog ad = clickEarn(store);
        assertNotNull(control(ad, AdWindow.TAG_AD));
        assertNull(control(ad, AdWindow.TAG_FINISH));
        tap(ad, AdWindow.TAG_CLOSE);
        assertEquals(Arrays.asList(Status.APPLIED), reports);
    }
}
