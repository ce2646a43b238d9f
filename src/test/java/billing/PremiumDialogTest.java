/*
 * Exercises the premium dialog from end to end: prices from the billing products, card selection,
 * titles for each source type, the promotion countdown, purchases and their records in storage,
 * sign-in, and restoring premium when the launcher starts. The test registers itself on EventBus
 * and logs PremiumChangedEvent and PurchaseEvent as strings in events, while each dialog's
 * callback appends PurchaseState values to states; most tests check both lists in order. Time
 * moves only through Device.passTime in 16 ms steps, so idle runs posted work after each click.
 * The launcher starts lazily in open, and reinstall clears the preference files while storage and
 * the Play store keep their users and purchases.
 */
package billing;

import static com.hack.launcher.hud.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVStorage;
import com.hack.launcher.hud.Device;
import com.hack.launcher.hud.LauncherActivity;
import com.hack.launcher.hud.R;
import com.ss.berris.accounts.LoginActivity;
import com.ss.berris.events.PremiumChangedEvent;
import com.ss.berris.events.PurchaseEvent;
import com.ss.berris.premium.PurchaseState;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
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
import org.robolectric.shadows.ShadowToast;

/** Issue 4: the premium dialog opened through the launcher's IPremium bridge, purchases, login, premium status. */
@RunWith(RobolectricTestRunner.class)
public class PremiumDialogTest {
    /**
     * Null until the first open or reinstall; open starts the launcher once, and later calls reuse
     * it.
     */
    private LauncherActivity launcher;
    /**
     * Each open's callback appends here, so the list covers every dialog opened in a test, in
     * order.
     */
    private final List<PurchaseState> states = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Device.resetServices();
        // Registering before any launcher starts lets the on methods see the events posted during
        // start; the default EventBus outlives the test, so teardown must unregister.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Device.stopLauncher();
    }

    @Subscribe
    public void on(PremiumChangedEvent e) {
        // Logs both flags, e.g. "changed true false" after a single purchase and "changed true
        // true" after VIP.
        events.add("changed " + e.isPremiumUnlocked() + " " + e.isPremium());
    }

    @Subscribe
    public void on(PurchaseEvent e) {
        events.add("purchase");
    }

    private static void idle() {
        // 1024 ms is 64 steps of 16 ms, about twice as long as Device.idle's 500 ms.
        Device.passTime(1024);
    }

    private static LauncherActivity start() {
        LauncherActivity activity = Device.startLauncher();
        idle();
        return activity;
    }

    /**
     * Prices are in micros, so 1990000 is $1.99. With vipOffers the original and discount VIP
     * products add the $9.99 and $2.99 prices that the promotion tests check.
     */
    private static void products(boolean vipOffers) {
        PlayStore.addProduct("premium_single", "inapp", "$1.99", 1990000, "USD", "Single", "");
        PlayStore.addProduct("premium_vip", "inapp", "$4.99", 4990000, "USD", "VIP", "");
        if (vipOffers) {
            PlayStore.addProduct("premium_vip_original", "inapp", "$9.99", 9990000, "USD", "VIP", "");
            PlayStore.addProduct("premium_vip_discount", "inapp", "$2.99", 2990000, "USD", "VIP", "");
        }
    }

    /** Opens the dialog as a plugin view does; it shows only once the purchase history has come. */
    private PremiumDialog open(String type) {
        // Starts the launcher on first use only, so a reinstall's launcher is reused rather than
        // replaced.
        if (launcher == null) launcher = start();
        Dialog before = ShadowDialog.getLatestDialog();
        launcher.showPremium(false, type, s -> {
            states.add(s);
            return Unit.INSTANCE;
        });
        // The dialog waits for the purchase history, so right after showPremium the latest dialog
        // must still be the one from before.
        assertSame(before, ShadowDialog.getLatestDialog());
        idle();
        return (PremiumDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Object parent, int id) {
        View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        // Returns null when the view is not VISIBLE, so tests assert null for hidden lines; the
        // parent may be the dialog or a card inside it.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private Purchase buy(PremiumDialog d, String sku) {
        // Checks which product the billing flow was asked for, then completes the purchase as the
        // store would and idles so the purchase callbacks run.
        click(d, btn_go_premium);
        assertEquals(sku, PlayStore.getPendingSku());
        Purchase p = PlayStore.completePendingPurchase();
        idle();
        return p;
    }

    /** Drives the sign-in screen that the dialog started. */
    private void signIn(String name) {
        // The dialog only queues the intent; the login activity is built from it here, and its
        // name field and sign-in button are found by tag.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        View root = Robolectric.buildActivity(LoginActivity.class, intent).setup().get().getWindow().getDecorView();
        ((EditText) root.findViewWithTag("name")).setText(name);
        root.findViewWithTag("signIn").performClick();
        idle();
    }

    /** Clears the app's stored user, premium flags and slots, as a new install does, and starts the launcher. */
    private void reinstall() {
        // Stops the old launcher first so it leaves EventBus before a new one starts; Play store
        // purchases and stored users are kept.
        Device.stopLauncher();
        for (String file : new String[]{"user_prefs", "user", "plugin_slots"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit().clear().commit();
        }
        // Drops the old launcher's events so the asserts see only what the new start posts.
        events.clear();
        launcher = start();
    }

    /** How many of the launcher's two plugin slots show their lock. */
    private int lockedSlots() {
        // Counts slots whose lock area is VISIBLE: 0 means both slots are unlocked and 2 means
        // both are locked.
        int n = 0;
        for (int slot : new int[]{slot1_container, slot2_container}) {
            n += launcher.findViewById(slot).findViewById(view_lock_area).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    private static String screen(Dialog d) {
        StringBuilder out = new StringBuilder();
        // Returns the dialog's view tree as text, so tests can look for a message without knowing
        // which view holds it.
        Device.dump(d.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private static int icon(Dialog d) {
        // Reads the resource the vip1Icon drawable was made from, which tells the tick from the
        // cross.
        return shadowOf(((ImageView) d.findViewById(vip1Icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dialogShowsPricesSelectsCardsAndReportsClose() {
        products(true);
        PremiumDialog d = open("features");
        // The VIP card starts selected with the blue background and the tick icon; picking single
        // moves the blue to it and swaps the icon to the cross.
        CardView single = d.findViewById(premium_selection_single), vip = d.findViewById(premium_selection_multiple);
        assertEquals("$1.99", text(single, purchase_price));
        assertEquals("$4.99", text(vip, purchase_price));
        assertEquals("Already bought it? Log in", text(d, btn_login));
        int blue = d.getContext().getColor(R.color.blue);
        assertEquals(blue, vip.getCardBackgroundColor().getDefaultColor());
        assertEquals(R.drawable.ic_premium_tick, icon(d));
        single.performClick();
        assertEquals(blue, single.getCardBackgroundColor().getDefaultColor());
        assertNotEquals(blue, vip.getCardBackgroundColor().getDefaultColor());
        assertEquals(R.drawable.ic_premium_cross, icon(d));
        click(d, btn_cancel);
        assertFalse(d.isShowing());
        // Cancel reports NONE and, since nothing was bought, posts no events.
        assertEquals(Arrays.asList(PurchaseState.NONE), states);
        assertTrue(events.isEmpty());
    }

    @Test
    public void typeSetsTitleSubtitleAndFreeButton() {
        products(true);
        // Each row holds the type, title, subtitle and free-option label; null means that line is
        // not visible.
        String[][] cases = {
                {"applyTheme", "Go Premium", "This theme contains a locked feature.", "Cancel"},
                {"configTheme", "Go Premium", "This theme contains a locked feature.", "Cancel"},
                {"features", "Go Premium", "This feature requires premium.", null},
                {"tooManyVideos", "Tired of videos?", "Go premium and unlock every widget without watching videos.", null},
                {"Ads", "Too many ads?", "Remove ads and unlock every widget.", null},
                {"config", "Go Premium", null, "Earn points"},
                {"themes", "Go Premium", null, null},
                {"unlock1", "Go Premium", null, null}};
        for (String[] c : cases) {
            PremiumDialog d = open(c[0]);
            assertEquals(c[0], c[1], text(d, premium_dialog_title_tv));
            assertEquals(c[0], c[2], text(d, premium_dialog_subtitle_tv));
            assertEquals(c[0], c[3], text(d, btn_free_option));
            // With "themes" the single card shows "--" in place of its price.
            if (c[0].equals("themes")) assertEquals("--", text(d.findViewById(premium_selection_single), purchase_price));
            // Clicks the free option where a row has one, otherwise cancel; either one must close
            // the dialog.
            click(d, c[3] != null ? btn_free_option : btn_cancel);
            assertFalse(c[0], d.isShowing());
        }
        // The first activity started in the loop is the store, which the "config" row's Earn
        // points button opens.
        assertEquals("com.ss.berris.store.StoreActivity", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Index 5 is the "config" row; the other seven rows, including the two whose free option
        // reads Cancel, report NONE.
        assertEquals(PurchaseState.EARN_POINTS, states.get(5));
        assertEquals(7, states.stream().filter(s -> s == PurchaseState.NONE).count());
    }

    @Test
    public void countdownRunsWhileThePromotionLasts() throws InterruptedException {
        products(true);
        // Turns on both the countdown line and the original-price line on the VIP card.
        Device.remoteConfig("displayCountDown", "true", "displayOriginalPrice", "true");
        PremiumDialog d = open("features");
        View vip = d.findViewById(premium_selection_multiple);
        assertEquals("Original price: $9.99", text(vip, purchase_price_original));
        String shown = text(d, last_minute_counting);
        // The pattern accepts 23 or 24 hours left, e.g. "Last-minute discount ends in 23:59:59".
        assertTrue(shown, shown.matches("Last-minute discount ends in 2[34]:\\d\\d:\\d\\d"));
        Thread.sleep(1100); // the dialog counts down on the wall clock
        idle();
        assertNotEquals(shown, text(d, last_minute_counting));
        assertTrue(text(vip, purchase_price_promotion).startsWith("Promotion ends in "));
    }

    @Test
    public void buyingSingleStoresItAndOffersVip() {
        products(true);
        PremiumDialog d = open("features");
        d.findViewById(premium_selection_single).performClick();
        Purchase p = buy(d, "premium_single");
        // The purchase record holds the sku, the price paid, the states value and the original VIP
        // price; original is $9.99 even for the single product.
        AVObject record = AVStorage.find("Purchases", "orderId", p.getOrderId()).get(0);
        assertEquals(Arrays.asList("premium_single", "$1.99", 0, "$9.99"),
                Arrays.asList(record.get("sku"), record.get("price"), record.get("states"), record.get("original")));
        assertTrue(launcher.isPremiumUnlocked());
        assertFalse(launcher.isPremium());
        // After a single purchase an offer dialog opens on top, priced from the discount and
        // original VIP products; the premium dialog stays open until the offer is cancelled.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Become VIP for $2.99 instead of $9.99.", text(offer, purchase_msg_promotion));
        assertTrue(d.isShowing());
        offer.cancel();
        idle();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(PurchaseState.PURCHASED_SINGLE), states);
        // A purchase event comes before the premium change, and the change has premiumUnlocked
        // true with premium false.
        assertEquals(Arrays.asList("purchase", "changed true false"), events);
    }

    @Test
    public void offerLoginRunsTheDiscountedVipPurchase() {
        products(true);
        PremiumDialog d = open("features");
        d.findViewById(premium_selection_single).performClick();
        buy(d, "premium_single");
        // Login in the offer dialog signs the user in first and then starts the discounted VIP
        // product, not premium_vip.
        click(ShadowDialog.getLatestDialog(), btn_login);
        signIn("switch");
        assertEquals("premium_vip_discount", PlayStore.getPendingSku());
        PlayStore.completePendingPurchase();
        idle();
        assertEquals(true, AVStorage.find("Users", "name", "switch").get(0).get("isVIP"));
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(PurchaseState.PURCHASED_VIP), states);
        assertTrue(launcher.isPremium());
    }

    @Test
    public void buyingVipWithoutUserLogsInWritesVipAndSurvivesReinstall() {
        products(true);
        PremiumDialog d = open("features");
        // With no signed-in user, buying VIP leads to sign-in; afterwards the user is marked VIP
        // and the purchase record's uId points to that user.
        Purchase p = buy(d, "premium_vip");
        signIn("neo");
        AVObject user = AVStorage.find("Users", "name", "neo").get(0);
        assertEquals(true, user.get("isVIP"));
        assertEquals(user.getObjectId(), AVStorage.find("Purchases", "orderId", p.getOrderId()).get(0).get("uId"));
        assertTrue(screen(ShadowDialog.getLatestDialog()).contains("You are VIP now"));
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(PurchaseState.PURCHASED_VIP), states);
        assertEquals(Arrays.asList("purchase", "changed true true"), events);

        // a new install: the start's refresh finds the VIP purchase; the VIP user's login closes the dialog
        reinstall();
        // The start refresh after reinstall finds the VIP purchase still in the Play store and
        // posts one change event.
        assertEquals(Arrays.asList("changed true true"), events);
        assertTrue(launcher.isPremium());
        d = open("features");
        click(d, btn_login);
        signIn("neo");
        assertFalse(d.isShowing());
        // Index 1 holds the second dialog's state; index 0 is the first purchase.
        assertEquals(PurchaseState.PURCHASED_VIP, states.get(1));

        // another phone and Play account: signing in to the VIP account makes it VIP
        PlayStore.reset();
        products(true);
        reinstall();
        // With the Play purchases removed, VIP can come only from the user record, so both slots
        // start locked.
        assertEquals(2, lockedSlots());
        d = open("features");
        click(d, btn_login);
        signIn("neo");
        assertFalse(d.isShowing());
        assertTrue(launcher.isPremium());
        // Signing in to the VIP account posts one change event and unlocks both slots.
        assertEquals(Arrays.asList("changed true true"), events);
        assertEquals(0, lockedSlots());
    }

    @Test
    public void vipNeedsLoginFirstWhenRequiredAndFailsAfterFiveRetries() {
        products(true);
        // With this flag the go-premium button asks for sign-in before any purchase starts.
        Device.remoteConfig("loginRequiredGoVIP", "true");
        PremiumDialog d = open("features");
        click(d, btn_go_premium);
        // No product is pending until sign-in finishes.
        assertNull(PlayStore.getPendingSku());
        signIn("trinity");
        assertEquals("premium_vip", PlayStore.getPendingSku());
        AVStorage.setFailSaves(true);
        PlayStore.completePendingPurchase();
        idle();
        // Five toasts appear while saves keep failing, and the stored user keeps isVIP false.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(false, AVStorage.find("Users", "name", "trinity").get(0).get("isVIP"));
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screen(failure).contains("\"Failed\""));
        // The failure dialog's positive button starts a chooser intent.
        failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(PurchaseState.PURCHASE_FAILED), states);
        // Even with the failed save the launcher posts "changed true true" and unlocks both slots,
        // while the callback reports PURCHASE_FAILED.
        assertEquals(Arrays.asList("purchase", "changed true true"), events);
        assertEquals(0, lockedSlots());
    }

    @Test
    public void cancelledFailedAndInvalidPurchasesFail() {
        products(true);
        // Billing codes 1 and 6 give PURCHASE_CANCELLED and PURCHASE_FAILED, in that order, as the
        // states list below shows.
        int[] codes = {1, 6};
        for (int code : codes) {
            PremiumDialog d = open("features");
            click(d, btn_go_premium);
            PlayStore.failPendingPurchase(code);
            idle();
            click(d, btn_cancel);
        }
        PremiumDialog d = open("features");
        click(d, btn_go_premium);
        // A completed purchase with order id "GPA.forged" gets an "Invalid id" dialog, a stored
        // record with states -201 and a third PURCHASE_FAILED.
        Purchase p = PlayStore.completePendingPurchase("GPA.forged");
        idle();
        AlertDialog invalid = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screen(invalid).contains("\"Invalid id\""));
        assertEquals(-201, AVStorage.find("Purchases", "orderId", p.getOrderId()).get(0).get("states"));
        invalid.dismiss();
        click(d, btn_cancel);
        assertEquals(Arrays.asList(PurchaseState.PURCHASE_CANCELLED, PurchaseState.PURCHASE_FAILED, PurchaseState.PURCHASE_FAILED), states);
        assertFalse(launcher.isPremiumUnlocked());
        // None of the three outcomes unlocks premium or posts an event.
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginFromDialogHidesLoginLineAndRunsPendingAction() {
        products(true);
        PremiumDialog d = open("features");
        click(d, btn_login);
        signIn("morpheus");
        // Signing in with no pending purchase hides the login line, shows a welcome toast and
        // reports LOGGED_IN.
        assertNull(text(d, btn_login));
        assertEquals("Welcome back!", ShadowToast.getTextOfLatestToast());
        click(d, btn_cancel);
        assertEquals(Arrays.asList(PurchaseState.LOGGED_IN), states);
        assertFalse(launcher.isPremiumUnlocked());
        // A new dialog also hides the login line, since the user stays signed in.
        assertNull(text(open("features"), btn_login));
    }

    @Test
    public void refreshOnStartRestoresAnOwnedSingleAndTellsItsCallback() {
        // Without the VIP offer products no offer dialog follows a single purchase, so the dialog
        // closes as soon as the purchase ends.
        products(false);
        PremiumDialog d = open("features");
        assertFalse(launcher.isPremiumUnlocked());
        assertTrue(events.isEmpty());
        d.findViewById(premium_selection_single).performClick();
        buy(d, "premium_single");
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList(PurchaseState.PURCHASED_SINGLE), states);

        reinstall();
        assertEquals(Arrays.asList("changed true false"), events);
        assertTrue(launcher.isPremiumUnlocked());
        assertEquals(0, lockedSlots());
        assertFalse(launcher.isPremium());
        // The callback logs its calls in order, which separates "finished" alone from a result
        // followed by "finished".
        List<String> calls = new ArrayList<>();
        PremiumCallback callback = new PremiumCallback() {
            public void onPremiumResult(boolean isPremium) {
                calls.add("result " + isPremium);
            }

            public void onFinished() {
                calls.add("finished");
            }
        };
        // user_prefs still holds the state from the start refresh, so this refresh only calls
        // onFinished.
        new PremiumBillingManager(launcher).refreshPremiumStatusWithCallback(launcher, callback);
        idle();
        // With user_prefs cleared, the next refresh restores the owned single and calls
        // onPremiumResult(true) before onFinished.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", 0).edit().clear().commit();
        new PremiumBillingManager(launcher).refreshPremiumStatusWithCallback(launcher, callback);
        idle();
        assertEquals(Arrays.asList("finished", "result true", "finished"), calls);
    }
}
