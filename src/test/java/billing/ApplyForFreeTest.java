/*
 * Robolectric tests of the launcher's apply-for-free dialog. Each test starts a launcher, opens
 * the dialog through applyForFree and records every reported Status in reports. The helpers read a
 * view's pending image uri, a drawable's resource id or a view's text. The tests cover plugin
 * previews by slot, the wallpaper shown as a colour or an image, the interstitial that reports
 * APPLIED when closed, and failed or missing ads that reset the button, with cancel reporting
 * NONE.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hack.launcher.hud.Device;
import com.hack.launcher.hud.LauncherActivity;
import com.hack.launcher.hud.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ss.arison.plugins.PluginUnlocker;
import com.ss.common.ads.AdWindow;
import com.ss.common.ads.AdsProvider;

import indi.shinado.piping.bridge.IConfigBridge.Status;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 5, job 3: apply for free by watching an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForFreeTest {

    /**
     * A drawable uri in the form the image loader takes.
     */
    private static final String PREVIEW = "drawable://" + R.drawable.plugin_1;
    /**
     * Collects each report in order, so a test can check that exactly one arrived.
     */
    private final List<Status> reports = new ArrayList<>();
    private LauncherActivity launcher;

    @Before
    public void setUp() {
        Device.resetServices();
        // Each test gets a fresh launcher, stopped in tearDown.
        launcher = Device.startLauncher();
    }

    @After
    public void tearDown() {
        Device.stopLauncher();
    }

    /** Opens the dialog; not idled, so image loads started by it are still pending. */
    private Dialog apply(String from) {
        // Java must return Unit.INSTANCE to satisfy the Kotlin function type.
        launcher.applyForFree(from, PREVIEW, s -> {
            reports.add(s);
            return Unit.INSTANCE;
        });
        // The latest dialog is the one this call just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static String loading(Dialog d, int id) {
        // Gives the uri still being loaded into the view, which is why apply does not idle.
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) d.findViewById(id));
    }

    private static int icon(Dialog d, int id) {
        // The resource id the view's drawable was created from.
        return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** plugin1: preview in slot 1, slot 2's default plugin beside it; apply shows an interstitial, its close reports APPLIED. */
    @Test
    public void pluginApplyShowsAdAndReportsApplied() {
        Dialog d = apply("plugin1");
        // Text follows PREVIEW and "_" in the loading uri, so only that prefix is compared.
        assertTrue(loading(d, R.id.plugin1).startsWith(PREVIEW + "_"));
        assertEquals(R.drawable.plugin_4, icon(d, R.id.plugin2));
        View button = d.findViewById(R.id.btn_earn_points);
        // Before any ad, the click shows "applying", disables the button and shows the progress.
        button.performClick();
        assertEquals(launcher.getString(R.string.applying), text(d, R.id.button_ctv));
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, d.findViewById(R.id.progress_earn_point).getVisibility());
        // Idling lets the ad load finish and an AdWindow show.
        Device.idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AdWindow && ad.isShowing());
        // Nothing is reported while the ad is open.
        assertTrue(reports.isEmpty());
        // Closing the ad through its close tag ends the flow.
        ad.getWindow().getDecorView().findViewWithTag(AdWindow.TAG_CLOSE).performClick();
        Device.idle();
        // Exactly one APPLIED arrives, and the dialog is gone.
        assertEquals(Arrays.asList(Status.APPLIED), reports);
        assertFalse(d.isShowing());
    }

    /** plugin2: slot 1's bound plugin beside the preview; the wallpaper setting shows as a colour, else as an image. */
    @Test
    public void pluginPreviewUsesSlotAndWallpaper() {
        // Slot 1 then shows plugin_2, as the first check confirms.
        new PluginUnlocker(launcher).bind(1, 2);
        // The wallpaper setting sits in user_prefs under the package name; commit writes it before
        // the dialog reads it.
        launcher.getSharedPreferences("user_prefs", 0).edit().putString(launcher.getPackageName(), "-16776961").commit();
        Dialog d = apply("plugin2");
        assertEquals(R.drawable.plugin_2, icon(d, R.id.plugin1));
        assertTrue(loading(d, R.id.plugin2).startsWith(PREVIEW + "_"));
        // "-16776961" read as a signed int is 0xff0000ff, shown as that colour.
        assertEquals(0xff0000ff, ((ColorDrawable) ((ImageView) d.findViewById(R.id.wallpaper)).getDrawable()).getColor());
        // A value that is not a number is loaded as an image uri instead.
        launcher.getSharedPreferences("user_prefs", 0).edit().putString(launcher.getPackageName(), PREVIEW).commit();
        assertTrue(loading(apply("plugin2"), R.id.wallpaper).startsWith(PREVIEW + "_"));
    }

    /** Other sources show the theme preview ("applyKeyboard" its own text); a load error toasts and resets, no ad at all resets; cancel reports NONE. */
    @Test
    public void themePreviewLoadErrorAndCancel() {
        assertEquals(launcher.getString(R.string.free_unlock_theme_message), text(apply("applyTheme"), R.id.apply_free_message));
        // "applyKeyboard" has its own message; other sources get the theme one.
        Dialog d = apply("applyKeyboard");
        assertEquals(launcher.getString(R.string.free_unlock_keyboard), text(d, R.id.apply_free_message));
        assertTrue(loading(d, R.id.theme_preview).startsWith(PREVIEW + "_"));
        // Makes the next ad load fail.
        AdsProvider.setLoadFailure("no fill", 3);
        d.findViewById(R.id.btn_earn_points).performClick();
        Device.idle();
        assertEquals(launcher.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        // After the failure the button reads "apply" again, is enabled, and the progress is gone.
        assertEquals(launcher.getString(R.string.apply), text(d, R.id.button_ctv));
        assertTrue(d.findViewById(R.id.btn_earn_points).isEnabled());
        assertEquals(View.GONE, d.findViewById(R.id.progress_earn_point).getVisibility());
        // A failure keeps the dialog open and reports nothing.
        assertTrue(d.isShowing() && reports.isEmpty());
        AdsProvider.setNoInterstitial(true);
        d.findViewById(R.id.btn_earn_points).performClick();
        // With no interstitial, the button resets at once, without idling.
        assertTrue(d.findViewById(R.id.btn_earn_points).isEnabled());
        assertEquals(View.GONE, d.findViewById(R.id.progress_earn_point).getVisibility());
        d.findViewById(R.id.btn_cancel).performClick();
        Device.idle();
        // Only the cancel reported, and it reported NONE.
        assertEquals(Arrays.asList(Status.NONE), reports);
    }
}
