/*
 * Shows the premium upgrade dialog, loads SKU prices, and drives a purchase from the button tap
 * through billing, server records and follow-up dialogs. The constructor reads three remote flags
 * and the stored promotion end time, then setupViews sets texts by dialog type, queries prices and
 * wires the buttons. After a purchase, handlePurchaseResult checks the order id and writes a
 * Purchases record; for VIP it also marks the Users row through updateVipStatus, with retries.
 * Login is asynchronous: launchLogin parks an action, and onUserLoggedIn runs it when the event
 * bus delivers a login, which only happens between show and dismiss. The state field collects the
 * outcome and is passed to the dismiss callback.
 */
package billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.ss.berris.accounts.LoginActivity;
import com.ss.berris.events.PurchaseEvent;
import com.ss.berris.impl.AppUtils;
import com.ss.berris.impl.UserPrefs;
import com.ss.berris.premium.PurchaseState;
import com.ss.berris.saas.LCObject;
import com.ss.berris.analytics.AnalyticsLogger;
import com.ss.berris.store.StoreLauncher;
import com.ss.berris.ui.DialogFactory;
import com.ss.common.Logger;

import flavor.ProFlavor;

import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserLoginEvent;
import indi.shinado.piping.account.UserManager;
import indi.shinado.piping.bill.IBillManager;
import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;
import indi.shinado.piping.bill.SkuItem;
import indi.shinado.piping.bill.SkusQueryCallback;
import indi.shinado.piping.saas.ISucceedCallback;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import order.OrderVerifier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.config.RemoteConfigManager;

public final class PremiumDialog extends Dialog {
   /**
    * Holds launch, the entry point that connects billing before any dialog exists.
    */
   public static final Companion Companion = new Companion();
   private final Activity activity;
   private final IBillManager billingManager;
   private final String dialogType;
   /**
    * Listener for item-level results. It may be null, as it is when the dialog is built through
    * launch, so every use below is null-checked.
    */
   private final PurchaseItemCallback callback;
   /**
    * Outcome passed to the dismiss callback. It starts as NONE and is overwritten by the cancel,
    * failure, purchase, login and earn-points paths; the last write before dismiss wins.
    */
   private PurchaseState state;
   /**
    * Called with state on every dismiss. The no-op default means dismiss never needs a null check.
    */
   private Function1<? super PurchaseState, Unit> dismissCallback;
   private final UserPrefs settings;
   /**
    * Maps SKU id to details and is filled by the price query. showPromotionDialog needs both the
    * original and the discount entries in it.
    */
   private final HashMap<String, SkuItem> skuItems;
   /**
    * This flag and the next two are read once at construction, so a remote config change does not
    * affect a dialog that is already open.
    */
   private final boolean originalPriceEnabled;
   private final boolean promotionEnabled;
   private final boolean loginForVipRequired;
   /**
    * End time in epoch milliseconds, loaded from UserPrefs. isPromotionActive and the countdown
    * compare it with the current clock.
    */
   private long promotionEndTime;
   /**
    * 0 means the single SKU and any other value means the VIP card. It starts at 1, so VIP is
    * preselected.
    */
   private int selectedOption;
   /**
    * Snapshot taken from UserManager in setupViews and replaced when a login event arrives. Null
    * means no account.
    */
   private UserInfo currentUser;
   /**
    * Highest retry index that updateVipStatus accepts before handlePurchaseRetry gives up.
    */
   private final int maxRetryCount;
   /**
    * Work parked for the next login event. launchLogin replaces it and onUserLoggedIn invokes it.
    */
   private Function0<Unit> onLoggedInAction;

   public PremiumDialog(Activity activity, IBillManager billingManager, String name, PurchaseItemCallback callback) {
      super(activity, com.hack.launcher.hud.R.style.MGDialog);
      this.activity = activity;
      this.billingManager = billingManager;
      this.dialogType = name;
      this.callback = callback;
      this.state = PurchaseState.NONE;
      this.dismissCallback = NoOpStateCallbackKt.INSTANCE;
      this.settings = new UserPrefs(activity);
      this.skuItems = new HashMap<>();
      this.originalPriceEnabled = (new RemoteConfigManager()).getBoolean(RemoteConfigManager.Companion.getDisplayOriginalPriceKey());
      this.promotionEnabled = (new RemoteConfigManager()).getBoolean(RemoteConfigManager.Companion.getDisplayCountDownKey());
      this.loginForVipRequired = (new RemoteConfigManager()).getBoolean(RemoteConfigManager.Companion.getLoginRequiredGoVipKey());
      this.selectedOption = 1;
      this.maxRetryCount = 5;
      this.onLoggedInAction = NoOpAction.INSTANCE;
      // Must run before setupViews, because the price query and the buy button both read
      // promotionEndTime through isPromotionActive.
      this.loadPromotionEndTime();
      this.setupViews();
   }

   /**
    * Sets the layout texts for dialogType, wires each button, starts the asynchronous price query
    * and logs a display event. Types not matched below keep the layout's default title, and get
    * the pro subtitle only in the pro flavor.
    */
   private final void setupViews() {
      this.setContentView(com.hack.launcher.hud.R.layout.dialog_go_premium);
      TextView subTitle;
      // The type checks are exclusive. The pro-flavor subtitle appears only when the type matches
      // none of the named cases.
      if (Intrinsics.areEqual(this.dialogType, "applyTheme") || Intrinsics.areEqual(this.dialogType, "configTheme")) {
         subTitle = this.findViewById(com.hack.launcher.hud.R.id.premium_dialog_subtitle_tv);
         subTitle.setVisibility(View.VISIBLE);
         subTitle.setText(com.hack.launcher.hud.R.string.theme_contains_locked_feature);
      } else if (Intrinsics.areEqual(this.dialogType, "features")) {
         subTitle = this.findViewById(com.hack.launcher.hud.R.id.premium_dialog_subtitle_tv);
         subTitle.setVisibility(View.VISIBLE);
         subTitle.setText(com.hack.launcher.hud.R.string.feature_require_premium);
      } else if (Intrinsics.areEqual(this.dialogType, "tooManyVideos")) {
         ((TextView) this.findViewById(com.hack.launcher.hud.R.id.premium_dialog_title_tv)).setText(com.hack.launcher.hud.R.string.tired_of_videos);
         subTitle = this.findViewById(com.hack.launcher.hud.R.id.premium_dialog_subtitle_tv);
         subTitle.setVisibility(View.VISIBLE);
         subTitle.setText(com.hack.launcher.hud.R.string.unlock_widget_promotion);
      } else if (Intrinsics.areEqual(this.dialogType, "Ads")) {
         ((TextView) this.findViewById(com.hack.launcher.hud.R.id.premium_dialog_title_tv)).setText(com.hack.launcher.hud.R.string.too_many_ads);
         subTitle = this.findViewById(com.hack.launcher.hud.R.id.premium_dialog_subtitle_tv);
         subTitle.setVisibility(View.VISIBLE);
         subTitle.setText(com.hack.launcher.hud.R.string.remove_ads_n_unlock_widget);
      } else if (ProFlavor.INSTANCE.isPro()) {
         subTitle = this.findViewById(com.hack.launcher.hud.R.id.premium_dialog_subtitle_tv);
         subTitle.setVisibility(View.VISIBLE);
         subTitle.setText(com.hack.launcher.hud.R.string.pro_premium_explained);
      }

      // Lite builds hide two privilege rows.
      if (AppUtils.isLiteVersion()) {
         this.findViewById(com.hack.launcher.hud.R.id.privilege_4).setVisibility(View.GONE);
         this.findViewById(com.hack.launcher.hud.R.id.privilege_5).setVisibility(View.GONE);
      }

      this.setCanceledOnTouchOutside(true);
      FrameLayout singleCard = this.findViewById(com.hack.launcher.hud.R.id.premium_selection_single);
      FrameLayout multipleCard = this.findViewById(com.hack.launcher.hud.R.id.premium_selection_multiple);
      TextView btnFreeOption = this.findViewById(com.hack.launcher.hud.R.id.btn_free_option);
      ((TextView) singleCard.findViewById(com.hack.launcher.hud.R.id.purchase_title)).setText(com.hack.launcher.hud.R.string.title_subscribe_single);
      ((TextView) singleCard.findViewById(com.hack.launcher.hud.R.id.purchase_desc)).setText(com.hack.launcher.hud.R.string.access_single);
      // Made visible here, then the branches below decide. Only the theme types (as Cancel) and
      // config (as earn points) keep it showing.
      btnFreeOption.setVisibility(View.VISIBLE);
      ((TextView) multipleCard.findViewById(com.hack.launcher.hud.R.id.purchase_title)).setText(com.hack.launcher.hud.R.string.title_subscribe_vip);
      ((TextView) multipleCard.findViewById(com.hack.launcher.hud.R.id.purchase_desc)).setText(com.hack.launcher.hud.R.string.access_vip);
      View.OnClickListener optionListener = new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            // Premium users cannot switch options, so the VIP highlight from the initial
            // selectOption stays.
            if (!AppUtils.isPremium()) {
               PremiumDialog dialog;
               int option;
               if (v.getId() == com.hack.launcher.hud.R.id.premium_selection_multiple) {
                  dialog = PremiumDialog.this;
                  option = 1;
               } else {
                  dialog = PremiumDialog.this;
                  option = 0;
               }

               PremiumDialog.invokeSelectOption(dialog, option);
            }

         }
      };
      singleCard.setOnClickListener(optionListener);
      multipleCard.setOnClickListener(optionListener);
      View.OnClickListener listener;
      // Theme types turn the button into Cancel, config turns it into earn points, and every other
      // type hides it.
      if (!Intrinsics.areEqual(this.dialogType, "applyTheme") && !Intrinsics.areEqual(this.dialogType, "configTheme")) {
         if (!Intrinsics.areEqual(this.dialogType, "config")) {
            btnFreeOption.setVisibility(View.GONE);
         } else {
            btnFreeOption.setVisibility(View.VISIBLE);
            btnFreeOption.setText(com.hack.launcher.hud.R.string.earn_points);
            listener = new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
                  PremiumDialog.invokeEarnPoints(PremiumDialog.this, "button");
               }
            };
            btnFreeOption.setOnClickListener(listener);
         }
      } else {
         btnFreeOption.setText(com.hack.launcher.hud.R.string.cancel);
         listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               PremiumDialog.this.dismiss();
            }
         };
         btnFreeOption.setOnClickListener(listener);
      }

      if (this.isTooManyVideos()) {
         btnFreeOption.setVisibility(View.GONE);
      }

      // Preselects VIP and paints both cards before any price arrives.
      this.selectOption(1);
      List skus;
      // Themes query only the VIP and original SKUs, so skuItems never gets a discount entry. For
      // themes, showPromotionDialog therefore finds no discount item and just dismisses.
      if (Intrinsics.areEqual(this.dialogType, "themes")) {
         skus = kotlin.collections.CollectionsKt.listOf(new String[]{PurchaseSkus.Companion.getVipSku(), PurchaseSkus.Companion.getVipOriginalSku()});
      } else {
         skus = kotlin.collections.CollectionsKt.listOf(new String[]{PurchaseSkus.Companion.getSingleSku(), PurchaseSkus.Companion.getVipSku(), PurchaseSkus.Companion.getVipDiscountSku(), PurchaseSkus.Companion.getVipOriginalSku()});
      }

      // The first loop stores every returned item before the second loop updates any view, so the
      // map is complete before the texts change.
      this.billingManager.query(skus, PurchaseSkus.Companion.getInappType(), new SkusQueryCallback() {
         @Override
         public final void onSkuDetailsResponse(List<SkuItem> items) {
            // A null list leaves every price at its layout default.
            if (items != null) {
               for (SkuItem item : items) {
                  HashMap<String, SkuItem> map = PremiumDialog.this.getSkuItems();
                  map.put(item.sku, item);
               }

               for (SkuItem item : items) {
                  PremiumDialog.invokeLogDebug(PremiumDialog.this, "sku: " + item.sku);
                  String sku = item.sku;
                  View card;
                  TextView priceView;
                  if (Intrinsics.areEqual(sku, PurchaseSkus.Companion.getSingleSku())) {
                     // Premium users keep the "you are premium" text set further down instead of a
                     // price.
                     if (AppUtils.isPremium()) {
                        continue;
                     }

                     // For tooManyVideos the single card gets only the struck original price, when
                     // the remote flag allows it. Its purchase price view is left as it is.
                     if (PremiumDialog.invokeIsTooManyVideos(PremiumDialog.this)) {
                        ViewGroup group = PremiumDialog.this.findViewById(com.hack.launcher.hud.R.id.premium_selection_single);
                        if (PremiumDialog.this.isOriginalPriceEnabled()) {
                           TextView originalPriceView = group.findViewById(com.hack.launcher.hud.R.id.purchase_price_original);
                           originalPriceView.setText(Html.fromHtml(PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.promotion_original_price, item.price)));
                        }
                        continue;
                     }

                     card = PremiumDialog.this.findViewById(com.hack.launcher.hud.R.id.premium_selection_single);
                     priceView = card.findViewById(com.hack.launcher.hud.R.id.purchase_price);
                     priceView.setText(item.price);
                     continue;
                  }

                  if (Intrinsics.areEqual(sku, PurchaseSkus.Companion.getVipSku())) {
                     // While isPromotionActive is true, the VIP card shows the original SKU's
                     // price instead, so this price is skipped.
                     if (PremiumDialog.invokeIsPromotionActive(PremiumDialog.this)) {
                        continue;
                     }

                     card = PremiumDialog.this.findViewById(com.hack.launcher.hud.R.id.premium_selection_multiple);
                     priceView = card.findViewById(com.hack.launcher.hud.R.id.purchase_price);
                     priceView.setText(item.price);
                     continue;
                  }

                  if (Intrinsics.areEqual(sku, PurchaseSkus.Companion.getVipOriginalSku())) {
                     // Stores this price in PurchaseSkus so that updatePurchaseRecord can save it
                     // as "original".
                     PurchaseSkus.Companion.setSource(item.price);
                     ViewGroup group = PremiumDialog.this.findViewById(com.hack.launcher.hud.R.id.premium_selection_multiple);
                     // Once the end time has passed, the original price fills the main price view.
                     // If the countdown flag is on, the promotion label says the promotion is
                     // over.
                     if (PremiumDialog.invokeIsPromotionActive(PremiumDialog.this)) {
                        TextView vipPriceView = group.findViewById(com.hack.launcher.hud.R.id.purchase_price);
                        vipPriceView.setText(item.price);
                        if (PremiumDialog.this.isPromotionEnabled()) {
                           TextView promotionView = group.findViewById(com.hack.launcher.hud.R.id.purchase_price_promotion);
                           promotionView.setText(com.hack.launcher.hud.R.string.promotion_is_over);
                        }
                     } else {
                        // Before the end time, the original price is shown through the HTML
                        // template. If the countdown flag is on and the type is not tooManyVideos,
                        // a countdown updates each second.
                        if (PremiumDialog.this.isOriginalPriceEnabled()) {
                           TextView originalPriceView = group.findViewById(com.hack.launcher.hud.R.id.purchase_price_original);
                           String originalPrice = PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.promotion_original_price, item.price);
                           originalPriceView.setText(Html.fromHtml(originalPrice));
                        }

                        if (PremiumDialog.this.isPromotionEnabled() && !PremiumDialog.invokeIsTooManyVideos(PremiumDialog.this)) {
                           TextView promotionView = group.findViewById(com.hack.launcher.hud.R.id.purchase_price_promotion);
                           TextView lastMinuteView = PremiumDialog.this.findViewById(com.hack.launcher.hud.R.id.last_minute_counting);
                           PremiumDialog.invokeStartCountdown(PremiumDialog.this, false, promotionView, lastMinuteView);
                        }
                     }
                  }
               }
            }

         }
      });
      // Greys out the single card for existing premium users. The query callback skips the single
      // SKU for them, so this text is not overwritten.
      if (AppUtils.isPremium()) {
         CardView premiumCard = this.findViewById(com.hack.launcher.hud.R.id.premium_selection_single);
         premiumCard.setCardBackgroundColor(Color.GRAY);
         ((TextView) premiumCard.findViewById(com.hack.launcher.hud.R.id.purchase_price)).setText(com.hack.launcher.hud.R.string.you_are_premium);
      }

      this.findViewById(com.hack.launcher.hud.R.id.btn_go_premium).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            String label;
            // The label only tags the analytics events ("startSingle", "cancelVIP" and so on).
            if (PremiumDialog.this.getSelectedOption() == 0) {
               label = "Single";
            } else {
               label = "VIP";
            }

            P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "start" + label);
            // Option 0 buys the single SKU. Option 1 buys the VIP original SKU once the end time
            // has passed (never for tooManyVideos), and the VIP SKU otherwise.
            final String sku = PremiumDialog.this.getSelectedOption() == 0 ? PurchaseSkus.Companion.getSingleSku()
                    : PremiumDialog.invokeIsPromotionActive(PremiumDialog.this) ? PurchaseSkus.Companion.getVipOriginalSku()
                    : PurchaseSkus.Companion.getVipSku();
            final String purchaseLabel = label;
            // Built now but run either at once or after login, so it reads currentUser when it is
            // invoked, not when it is built.
            final class PurchaseAction extends Lambda<Unit> implements Function0<Unit> {
               PurchaseAction() {
                  super(0);
               }

               @Override
               public Unit invoke() {
                  UserInfo user = PremiumDialog.this.getCurrentUser();
                  // A user who is already VIP, for example one just stored by onUserLoggedIn, is
                  // not sent to billing; the dialog simply closes.
                  if (user != null && user.isVIPPremium) {
                     PremiumDialog.this.dismiss();
                  } else {
                     String title = PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.purchase_in_progress);
                     String message = PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.please_wait_until_dismiss);
                     // The progress dialog stays up until the cancel or result path dismisses it.
                     final Dialog progressDialog = DialogFactory.Companion.showProgress(PremiumDialog.this.getActivity(), title, message);
                     if (!PremiumDialog.this.getBillingManager().startPurchase(sku, new PurchaseItemCallback() {
                        @Override
                        public void onPurchaseCancelled(PurchaseItem item, int code) {
                           PremiumDialog.invokeLogDebug(PremiumDialog.this, "cancelled: " + code);
                           // Only CODE_CANCELLED counts as a user cancel; every other code is
                           // recorded as a failure.
                           PremiumDialog.this.setState(code == PurchaseItem.CODE_CANCELLED ? PurchaseState.PURCHASE_CANCELLED : PurchaseState.PURCHASE_FAILED);
                           P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "cancel" + purchaseLabel);
                           P3Logger.Companion.logError(PremiumDialog.this.getActivity(), code);
                           progressDialog.dismiss();
                           PremiumDialog.invokeOnPromotionHidden(PremiumDialog.this);
                           PurchaseItemCallback itemCallback = PremiumDialog.this.getCallback();
                           if (itemCallback != null) {
                              itemCallback.onPurchaseCancelled(item, code);
                           }

                        }

                        @Override
                        public void onPurchasesUpdated(PurchaseItem purchase) {
                           // Bucket the time elapsed before the purchase for statistics
                           long elapsed = System.currentTimeMillis() - PremiumDialog.this.getSettingsStore().getFirstLaunchTime();
                           // Hours are logged as they are, while minutes choose the level.
                           // Example: 90 minutes after first launch gives hours 1 and level 6, and
                           // three hours or more gives level 8.
                           long hours = elapsed / 3600000L;
                           long minutes = elapsed / 60000L;
                           String level;
                           if (minutes < 5) {
                              level = "1";
                           } else if (minutes < 10) {
                              level = "2";
                           } else if (minutes < 20) {
                              level = "3";
                           } else if (minutes < 30) {
                              level = "4";
                           } else if (minutes < 60) {
                              level = "5";
                           } else if (minutes < 120) {
                              level = "6";
                           } else if (minutes < 180) {
                              level = "7";
                           } else {
                              level = "8";
                           }

                           AnalyticsLogger.logKeyedEvent(PremiumDialog.this.getActivity(), "PurchaseTime", "hour", String.valueOf(hours));
                           AnalyticsLogger.logEvent(PremiumDialog.this.getActivity(), "PurchaseTime_level_" + level);
                           // The timing events are logged before the result is processed.
                           PremiumDialog.invokeHandlePurchaseResult(PremiumDialog.this, purchase, progressDialog);
                        }
                     })) {
                        // A false return from startPurchase is logged as a failure event for the
                        // chosen label.
                        P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "failed" + purchaseLabel);
                     }
                  }

                  return Unit.INSTANCE;
               }
            }
            Function0<Unit> action = new PurchaseAction();
            // A VIP purchase waits for login when the user has no account id and the remote flag
            // requires it. A single purchase never waits.
            if (PremiumDialog.this.getSelectedOption() == 1 && !PremiumDialog.invokeIsUserLoggedIn(PremiumDialog.this) && PremiumDialog.this.isLoginForVipRequired()) {
               P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "login4VIP");
               PremiumDialog.invokeLaunchLogin(PremiumDialog.this, action);
            } else {
               action.invoke();
            }

         }
      });
      // Looked up with a null check, because this view may be absent from the layout.
      View btnCancel = this.findViewById(com.hack.launcher.hud.R.id.btn_cancel);
      if (btnCancel != null) {
         btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               // Callers implementing PurchaseCallbackWithDismiss get onDismiss for this explicit
               // cancel, before dismiss runs the dismiss callback.
               if (PremiumDialog.this.getCallback() instanceof PremiumDialog.PurchaseCallbackWithDismiss) {
                  ((PremiumDialog.PurchaseCallbackWithDismiss) PremiumDialog.this.getCallback()).onDismiss();
               }

               PremiumDialog.this.dismiss();
            }
         });
      }

      // Read once here; afterwards only a login event replaces it.
      this.currentUser = (new UserManager(this.getContext())).getUser();
      TextView btnLogin = this.findViewById(com.hack.launcher.hud.R.id.btn_login);
      if (this.currentUser == null) {
         this.logDebug("user is null");
         btnLogin.setText(Html.fromHtml(this.getContext().getString(com.hack.launcher.hud.R.string.login_if_have_account)));
         btnLogin.setVisibility(View.VISIBLE);
         btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               // After login, a user whom the settings store reports as premium sees the dialog
               // close. Anyone else gets a welcome toast and the dialog stays open for a purchase.
               final class LoginAction extends Lambda<Unit> implements Function0<Unit> {
                  LoginAction() {
                     super(0);
                  }

                  @Override
                  public Unit invoke() {
                     if (PremiumDialog.this.getSettingsStore().isPremiumUser()) {
                        PremiumDialog.this.dismiss();
                     } else {
                        Toast.makeText(PremiumDialog.this.getContext(), com.hack.launcher.hud.R.string.welcome_back, Toast.LENGTH_SHORT).show();
                     }

                     return Unit.INSTANCE;
                  }
               }

               PremiumDialog.invokeLaunchLogin(PremiumDialog.this, new LoginAction());
            }
         });
      } else {
         // With an account already present, the login prompt is hidden.
         UserInfo user = this.currentUser;
         this.logDebug("how come user is not null??? " + user.nickName);
         btnLogin.setVisibility(View.GONE);
      }

      P3Logger.Companion.logEvent(this.activity, this.dialogType, "display" + this.dialogType);
   }

   private final void loadPromotionEndTime() {
      this.promotionEndTime = this.settings.getPromotionEndTime();
   }

   /**
    * Always false for tooManyVideos. Otherwise true once promotionEndTime is earlier than now;
    * callers then use the original SKU and the "promotion is over" text.
    */
   private final boolean isPromotionActive() {
      boolean result = false;
      if (this.isTooManyVideos()) {
         return false;
      } else {
         if (this.promotionEndTime < System.currentTimeMillis()) {
            result = true;
         }

         return result;
      }
   }

   private final void logDebug(String message) {
      Logger.d("PremiumDialog", message);
   }

   /**
    * Only one pending action is kept, so a second call before a login replaces the first. The
    * action runs from onUserLoggedIn, which needs this dialog registered on the event bus, meaning
    * shown and not yet dismissed.
    */
   private final void launchLogin(Function0<Unit> action) {
      this.onLoggedInAction = action;
      this.getContext().startActivity(new Intent(this.getContext(), LoginActivity.class));
   }

   /**
    * Returns false while retry is below maxRetryCount, which lets the caller try again. At 5 or
    * more it marks the state as failed, notifies the item callback with a cancel, closes this
    * dialog and shows an alert offering a report email. It then returns true.
    */
   private final boolean handlePurchaseRetry(PurchaseItem item, int retry) {
      if (retry >= this.maxRetryCount) {
         P3Logger.Companion.logEvent(this.activity, this.dialogType, "MaxRetry");
         this.state = PurchaseState.PURCHASE_FAILED;
         PurchaseItemCallback itemCallback = this.callback;
         if (itemCallback != null) {
            itemCallback.onPurchaseCancelled(item, -203);
         }

         this.dismiss();
         // The positive button opens an email chooser with a fixed error text; the alert is built
         // on the dialog's context.
         this.createAlertDialogBuilder().setTitle(com.hack.launcher.hud.R.string.failed).setMessage(com.hack.launcher.hud.R.string.failed_to_write_purchase_info).setPositiveButton(com.hack.launcher.hud.R.string.send_email, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
               Intent intent = new Intent("android.intent.action.SENDTO");
               intent.setType("text/plain");
               intent.putExtra("android.intent.extra.TEXT", "Error message: [max retry reached]");
               intent.putExtra("android.intent.extra.TITLE", "Aris Premium Error in purchasing VIP");
               intent.setData(Uri.parse("mailto:support@mail.example"));
               intent.putExtra("android.intent.extra.SUBJECT", "");
               PremiumDialog.this.getContext().startActivity(Intent.createChooser(intent, PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.send_email)));
               dialogInterface.dismiss();
            }
         }).show();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Example: 3,725,000 ms becomes 3725 s, which gives hours 1, minutes (3725 - 3600) / 60 = 2 and
    * seconds 5, so "01:02:05". Hours are not capped, so 100 hours prints as "100".
    */
   private final String formatCountdown(long millis) {
      int totalSeconds = (int) (millis / 1000);
      int hours = totalSeconds / 3600;
      int minutes = (totalSeconds - hours * 3600) / 60;
      int seconds = totalSeconds % 60;
      return this.formatTwoDigits(hours) + ":" + this.formatTwoDigits(minutes) + ":" + this.formatTwoDigits(seconds);
   }

   /**
    * Handles a completed billing purchase. An invalid order id is recorded and reported. A single
    * SKU is recorded and then followed by the discount VIP offer. A VIP SKU is recorded and then
    * the Users row is marked, immediately if there is an account and after login if not.
    */
   private final void handlePurchaseResult(final PurchaseItem item, final Dialog progressDialog) {
      String orderId = item.orderId;
      // Invalid ids are still saved, with the invalid-id code. The item callback gets
      // onPurchasesUpdated even though state becomes failed.
      if (!OrderVerifier.Companion.isValidOrderId(orderId)) {
         P3Logger.Companion.logEvent(this.activity, this.dialogType, "invalidOrderId");
         this.updatePurchaseRecord(item, PurchaseItem.ERROR_CODE_INVALID_ID, NoOpBooleanCallback.INSTANCE);
         this.state = PurchaseState.PURCHASE_FAILED;
         PurchaseItemCallback itemCallback = this.callback;
         if (itemCallback != null) {
            itemCallback.onPurchasesUpdated(item);
         }

         progressDialog.dismiss();
         this.createAlertDialogBuilder().setTitle(com.hack.launcher.hud.R.string.invalid_id).setMessage(com.hack.launcher.hud.R.string.failed_to_purchase_invalid_id).setPositiveButton(com.hack.launcher.hud.R.string.send_email, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
               Intent intent = new Intent("android.intent.action.SENDTO");
               intent.setType("text/plain");
               intent.putExtra("android.intent.extra.TEXT", "Aris Premium Invalid Order id: " + item.orderId);
               intent.putExtra("android.intent.extra.TITLE", "Aris Premium Invalid Order Id");
               intent.setData(Uri.parse("mailto:support@mail.example"));
               intent.putExtra("android.intent.extra.SUBJECT", "");
               PremiumDialog.this.getActivity().startActivity(Intent.createChooser(intent, PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.send_email)));
               dialogInterface.dismiss();
            }
         }).show();
      } else {
         String label;
         // Any SKU other than the single SKU, including the discount SKU, takes the VIP path.
         if (Intrinsics.areEqual(item.skuId, PurchaseSkus.Companion.getSingleSku())) {
            label = "Single";
         } else {
            label = "VIP";
         }

         P3Logger.Companion.logEvent(this.activity, this.dialogType, "update" + label);
         if (Intrinsics.areEqual(item.skuId, PurchaseSkus.Companion.getSingleSku())) {
            // Lite builds do not store single ownership locally, but they still write the server
            // record.
            if (!AppUtils.isLiteVersion()) {
               this.settings.setSingleSkuOwned(true);
            }

            // The record save result is ignored; the progress dialog closes and the promotion
            // offer follows at once.
            this.updatePurchaseRecord(item, PurchaseItem.CODE_SUCCEED, NoOpBooleanCallback.INSTANCE);
            progressDialog.dismiss();
            this.state = PurchaseState.PURCHASED_SINGLE;
            PurchaseItemCallback itemCallback = this.callback;
            if (itemCallback != null) {
               itemCallback.onPurchasesUpdated(item);
            }

            // Offers the discounted VIP upgrade. If either price is missing, this call dismisses
            // the dialog instead.
            this.showPromotionDialog();
         } else {
            this.settings.setVipSkuOwned(true);
            // Without an account the Users row cannot be addressed, so both writes wait in
            // LoginThenPurchaseAction until a login event arrives.
            if (this.currentUser == null) {
               this.launchLogin(new LoginThenPurchaseAction(this, item, progressDialog));
            } else {
               final class VipRecordCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
                  VipRecordCallback() {
                     super(1);
                  }

                  @Override
                  public Unit invoke(Boolean saved) {
                     PremiumDialog.invokeUpdateVipStatus(PremiumDialog.this, item, 0, progressDialog);
                     return Unit.INSTANCE;
                  }
               }
               // The VIP status update runs whether or not the record save succeeded.
               this.updatePurchaseRecord(item, PurchaseItem.CODE_SUCCEED, new VipRecordCallback());
            }
         }

         // Posted on both valid branches right away, before the asynchronous record and VIP writes
         // have finished.
         EventBus.getDefault().post(new PurchaseEvent(true, false));
      }

   }

   private final void onPromotionHidden() {
   }

   /**
    * Option 0 highlights the single card and crosses out the two VIP-only rows. Any other value
    * highlights the VIP card and ticks those rows. The VIP card colour is chosen in the branches
    * and applied after them.
    */
   private final void selectOption(int option) {
      TextView vip1Tv = this.findViewById(com.hack.launcher.hud.R.id.vip1Tv);
      TextView vip2Tv = this.findViewById(com.hack.launcher.hud.R.id.vip2Tv);
      ImageView vip1Icon = this.findViewById(com.hack.launcher.hud.R.id.vip1Icon);
      ImageView vip2Icon = this.findViewById(com.hack.launcher.hud.R.id.vip2Icon);
      CardView singleCard = this.findViewById(com.hack.launcher.hud.R.id.premium_selection_single);
      CardView multipleCard = this.findViewById(com.hack.launcher.hud.R.id.premium_selection_multiple);
      int color;
      if (option == 0) {
         vip1Tv.setTextColor(this.getContext().getResources().getColor(com.hack.launcher.hud.R.color.gray));
         // Sets the strike-through and anti-alias flags. The else branch clears all paint flags,
         // anti-alias included.
         vip1Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
         vip2Tv.setTextColor(this.getContext().getResources().getColor(com.hack.launcher.hud.R.color.gray));
         vip2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
         vip1Icon.setImageResource(com.hack.launcher.hud.R.drawable.ic_premium_cross);
         vip2Icon.setImageResource(com.hack.launcher.hud.R.drawable.ic_premium_cross);
         singleCard.setCardBackgroundColor(this.getContext().getResources().getColor(com.hack.launcher.hud.R.color.blue));
         color = this.getContext().getResources().getColor(com.hack.launcher.hud.R.color.backgroundDialog);
      } else {
         vip1Tv.setTextColor(this.getContext().getResources().getColor(com.hack.launcher.hud.R.color.white));
         vip1Tv.getPaint().setFlags(0);
         vip2Tv.setTextColor(this.getContext().getResources().getColor(com.hack.launcher.hud.R.color.white));
         vip2Tv.getPaint().setFlags(0);
         vip1Icon.setImageResource(com.hack.launcher.hud.R.drawable.ic_premium_tick);
         vip2Icon.setImageResource(com.hack.launcher.hud.R.drawable.ic_premium_tick);
         singleCard.setCardBackgroundColor(this.getContext().getResources().getColor(com.hack.launcher.hud.R.color.backgroundDialog));
         color = this.getContext().getResources().getColor(com.hack.launcher.hud.R.color.blue);
      }

      multipleCard.setCardBackgroundColor(color);
      // Stored last; the buy button reads it to choose the SKU and the label.
      this.selectedOption = option;
   }

   /**
    * Runs once at once on the calling thread, then reposts itself every second on a Handler bound
    * to that thread while time remains. Example: 90,000 ms left shows 00:01:30. When time runs out
    * it stops reposting; with restart it moves the end time one hour later, and otherwise both
    * views say the promotion is over. The only call in this class passes restart as false.
    */
   private final void startCountdown(final boolean restart, final TextView promotionView, final TextView lastMinuteView) {
      final Handler handler = new Handler();
      (new Runnable() {
         @Override
         public void run() {
            long remaining = PremiumDialog.this.getPromotionEndTime() - System.currentTimeMillis();
            if (remaining > 0L) {
               // Either view may be null, and each one is updated on its own.
               if (promotionView != null) {
                  promotionView.setText(PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.promotion_ends_in, PremiumDialog.invokeFormatCountdown(PremiumDialog.this, remaining)));
               }

               if (lastMinuteView != null) {
                  lastMinuteView.setText(Html.fromHtml(PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.last_minute_discount_content, PremiumDialog.invokeFormatCountdown(PremiumDialog.this, remaining))));
               }

               handler.postDelayed(this, 1000L);
            } else if (restart) {
               PremiumDialog dialog = PremiumDialog.this;
               dialog.setPromotionEndTime(dialog.getPromotionEndTime() + 1000L * 60 * 60);
            } else {
               if (promotionView != null) {
                  promotionView.setText(com.hack.launcher.hud.R.string.promotion_is_over);
               }

               if (lastMinuteView != null) {
                  lastMinuteView.setText(com.hack.launcher.hud.R.string.promotion_is_over);
               }
            }

         }
      }).run();
   }

   /**
    * Writes one Purchases row describing the item, the outcome code in "states", the app version,
    * the package name and the order id. onResult later gets true or false through
    * SaveRecordCallback.
    */
   private final void updatePurchaseRecord(PurchaseItem item, int states, Function1<? super Boolean, Unit> onResult) {
      this.logDebug("updating purchase record....");
      LCObject record = new LCObject();
      record.setName("Purchases");
      UserInfo user = this.currentUser;
      String userId;
      // Purchases without an account, or whose user has a null id, are saved with an empty uId.
      if (user == null || (userId = user.id) == null) {
         userId = "";
      }

      record.put("uId", userId);
      record.put("sku", item.skuId);
      record.put("price", item.price);
      record.put("states", states);
      record.put("version", AppUtils.getVersion());
      Context context = this.getContext();
      record.put("packageName", context.getPackageName());
      record.put("orderId", item.orderId);
      // This value is filled only when the price query returned the VIP original SKU; otherwise an
      // empty string is saved.
      String originalPrice = PurchaseSkus.Companion.getSource();
      record.put("original", originalPrice != null ? originalPrice : "");
      UserInfo loggedUser = this.currentUser;
      this.logDebug("update purchase: " + (loggedUser != null ? loggedUser.id : null) + ", " + item.skuId);
      record.save(new SaveRecordCallback(onResult));
   }

   /**
    * Marks the current user's Users row as VIP and retries on failure by calling itself with retry
    * + 1. On success it sets PURCHASED_VIP, notifies the item callback, closes the progress dialog
    * and shows the VIP dialog.
    */
   private final void updateVipStatus(final PurchaseItem item, final int retry, final Dialog progressDialog) {
      this.logDebug("updateing VIP states");
      // Items of the single SKU do nothing here.
      if (!Intrinsics.areEqual(item.skuId, PurchaseSkus.Companion.getSingleSku())) {
         LCObject userRecord = new LCObject();
         userRecord.setName("Users");
         UserInfo user = this.currentUser;
         // Precondition: currentUser is set. Both callers run only when it is: the logged-in
         // branch of handlePurchaseResult, or after onUserLoggedIn has stored the event's user.
         userRecord.setObjectId(user.id);
         userRecord.put("isVIP", Boolean.TRUE);
         userRecord.save(new ISucceedCallback() {
            @Override
            public void onFail(String message) {
               PremiumDialog.invokeLogDebug(PremiumDialog.this, "update purchase failed: " + message);
               P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "Retry");
               // Starting from retry 0, failures at indices 0 to 4 each trigger one more attempt.
               // A failure at index 5 gives up, so there are at most six save attempts.
               if (!PremiumDialog.invokeHandlePurchaseRetry(PremiumDialog.this, item, retry)) {
                  PremiumDialog.invokeUpdateVipStatus(PremiumDialog.this, item, retry + 1, progressDialog);
                  // The toast shows the index of the attempt that just failed.
                  Toast.makeText(PremiumDialog.this.getContext(), PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.retry_on_failure_to_write_purchase_info, retry), Toast.LENGTH_LONG).show();
               } else {
                  Dialog dialog = progressDialog;
                  if (dialog != null) {
                     dialog.dismiss();
                  }
               }

            }

            @Override
            public void onSucceed(String message) {
               PremiumDialog.invokeLogDebug(PremiumDialog.this, "update purchase succeed");
               PremiumDialog.this.setState(PurchaseState.PURCHASED_VIP);
               PurchaseItemCallback itemCallback = PremiumDialog.this.getCallback();
               if (itemCallback != null) {
                  itemCallback.onPurchasesUpdated(item);
               }

               Dialog dialog = progressDialog;
               if (dialog != null) {
                  dialog.dismiss();
               }

               // Showing the VIP dialog also dismisses this one, which passes PURCHASED_VIP to the
               // dismiss callback.
               PremiumDialog.invokeShowVipDialog(PremiumDialog.this);
            }
         });
      }

   }

   /**
    * A user with a null or empty id counts as logged out.
    */
   private final boolean isUserLoggedIn() {
      UserInfo user = this.currentUser;
      boolean loggedIn = false;
      if (user != null) {
         CharSequence id = user.id;
         if (id != null && id.length() > 0) {
            loggedIn = true;
         }
      }

      return loggedIn;
   }

   /**
    * Offers the discount SKU after a single purchase, with both prices taken from skuItems. Buying
    * and logging in each close the offer; cancelling it closes this dialog too.
    */
   private final void showPromotionDialog() {
      P3Logger.Companion.logEvent(this.activity, this.dialogType, "displayPromotionDialog");
      SkuItem originalItem = this.skuItems.get(PurchaseSkus.Companion.getVipOriginalSku());
      final SkuItem discountItem = this.skuItems.get(PurchaseSkus.Companion.getVipDiscountSku());
      if (discountItem != null && originalItem != null) {
         final Dialog promotionDialog = new Dialog(this.activity, com.hack.launcher.hud.R.style.MGDialog);
         promotionDialog.setContentView(com.hack.launcher.hud.R.layout.dialog_promotion_vip);
         // Cancelling the offer (back or an outside tap) closes the premium dialog as well, so the
         // dismiss callback fires.
         promotionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
               PremiumDialog.this.dismiss();
            }
         });
         promotionDialog.show();
         TextView messageView = promotionDialog.findViewById(com.hack.launcher.hud.R.id.purchase_msg_promotion);
         if (messageView != null) {
            String message = this.getContext().getString(com.hack.launcher.hud.R.string.promotion_go_premium_msg_discount, originalItem.price, discountItem.price);
            messageView.setText(Html.fromHtml(message));
         }

         View btnLogin = promotionDialog.findViewById(com.hack.launcher.hud.R.id.btn_login);
         View btnGoVip = promotionDialog.findViewById(com.hack.launcher.hud.R.id.btn_go_vip);
         final class PromotionPurchaseAction extends Lambda<Unit> implements Function0<Unit> {
            PromotionPurchaseAction() {
               super(0);
            }

            @Override
            public Unit invoke() {
               String title = PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.purchase_in_progress);
               String message = PremiumDialog.this.getContext().getString(com.hack.launcher.hud.R.string.please_wait_until_dismiss);
               final Dialog progressDialog = DialogFactory.Companion.showProgress(PremiumDialog.this.getActivity(), title, message);
               // Buys the discount SKU. Its result also goes through handlePurchaseResult, which
               // for this SKU leads to the record write and the VIP status write.
               if (!PremiumDialog.this.getBillingManager().startPurchase(discountItem.sku, new PurchaseItemCallback() {
                  @Override
                  public void onPurchaseCancelled(PurchaseItem item, int code) {
                     P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "cancelPromotion");
                     PurchaseItemCallback itemCallback = PremiumDialog.this.getCallback();
                     if (itemCallback != null) {
                        itemCallback.onPurchaseCancelled(item, code);
                     }

                     PremiumDialog.this.dismiss();
                  }

                  @Override
                  public void onPurchasesUpdated(PurchaseItem purchase) {
                     P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "updatePromotion");
                     PurchaseItemCallback itemCallback = PremiumDialog.this.getCallback();
                     // The item callback is told here, and handlePurchaseResult tells it again
                     // after a successful VIP status write.
                     if (itemCallback != null) {
                        itemCallback.onPurchasesUpdated(purchase);
                     }

                     PremiumDialog.invokeHandlePurchaseResult(PremiumDialog.this, purchase, progressDialog);
                  }
               })) {
                  P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "failedPromotion");
               }

               return Unit.INSTANCE;
            }
         }

         final Function0<Unit> action = new PromotionPurchaseAction();
         if (btnLogin != null) {
            btnLogin.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
                  P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "loginPromotion");
                  // Logs in first. The parked action starts the discount purchase when the login
                  // event arrives.
                  PremiumDialog.invokeLaunchLogin(PremiumDialog.this, action);
                  promotionDialog.dismiss();
               }
            });
         }

         if (btnGoVip != null) {
            btnGoVip.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View v) {
                  P3Logger.Companion.logEvent(PremiumDialog.this.getActivity(), PremiumDialog.this.getDialogType(), "purchasePromotion");
                  action.invoke();
                  promotionDialog.dismiss();
               }
            });
         }

         // Logged-in users see only the buy button; everyone else sees only the login button.
         if (this.isUserLoggedIn()) {
            if (btnLogin != null) {
               btnLogin.setVisibility(View.GONE);
            }

            if (btnGoVip != null) {
               btnGoVip.setVisibility(View.VISIBLE);
            }
         } else {
            if (btnLogin != null) {
               btnLogin.setVisibility(View.VISIBLE);
            }

            if (btnGoVip != null) {
               btnGoVip.setVisibility(View.GONE);
            }
         }

      } else {
         // Without both prices the flow ends here by closing the dialog, with state still
         // PURCHASED_SINGLE.
         this.dismiss();
      }
   }

   /**
    * Shows the "became VIP" dialog, lets OrderVerifier work with it, and closes this dialog.
    */
   private final void showVipDialog() {
      P3Logger.Companion.logEvent(this.activity, this.dialogType, "displayVIPDialog");
      Dialog vipDialog = new Dialog(this.getContext(), com.hack.launcher.hud.R.style.MGDialog);
      vipDialog.setContentView(com.hack.launcher.hud.R.layout.dialog_became_vip);
      vipDialog.show();
      OrderVerifier.Companion.showDialog(vipDialog);
      this.dismiss();
   }

   /**
    * Opens the store with the source tag "<dialogType>_btn" and records EARN_POINTS. It then
    * closes, so the dismiss callback receives that state. A null source skips only the debug
    * event.
    */
   private final void earnPoints(String source) {
      if (source != null) {
         P3Logger.Companion.logEventDebug(this.activity, this.dialogType, "earn_points_by_" + source);
      }

      StoreLauncher.Companion.launch(this.getContext(), this.dialogType + "_btn");
      this.state = PurchaseState.EARN_POINTS;
      this.dismiss();
   }

   private final boolean isTooManyVideos() {
      return Intrinsics.areEqual(this.dialogType, "tooManyVideos");
   }

   /**
    * Pads one digit with a leading zero: 7 gives "07" and 42 stays "42".
    */
   private final String formatTwoDigits(int value) {
      String text;
      if (value >= 10) {
         text = String.valueOf(value);
      } else {
         text = "0" + value;
      }

      return text;
   }

   private final AlertDialog.Builder createAlertDialogBuilder() {
      return new AlertDialog.Builder(this.getContext(), com.hack.launcher.hud.R.style.Base_Theme_AppCompat_Dialog);
   }

   public final boolean isOriginalPriceEnabled() {
      return this.originalPriceEnabled;
   }

   public final boolean isPromotionEnabled() {
      return this.promotionEnabled;
   }

   public final boolean isLoginForVipRequired() {
      return this.loginForVipRequired;
   }

   public final String getDialogType() {
      return this.dialogType;
   }

   public final long getPromotionEndTime() {
      return this.promotionEndTime;
   }

   public final HashMap<String, SkuItem> getSkuItems() {
      return this.skuItems;
   }

   public final int getSelectedOption() {
      return this.selectedOption;
   }

   public final UserInfo getCurrentUser() {
      return this.currentUser;
   }

   /**
    * Returns this for chaining, and must be set before dismiss to receive the final state.
    */
   public final PremiumDialog withDismissCallback(Function1<? super PurchaseState, Unit> dismissCallback) {
      this.dismissCallback = dismissCallback;
      return this;
   }

   public final void setPromotionEndTime(long promotionEndTime) {
      this.promotionEndTime = promotionEndTime;
   }

   public final void setState(PurchaseState state) {
      this.state = state;
   }

   /**
    * Each dismiss unregisters from the event bus and then hands the current state to the dismiss
    * callback.
    */
   @Override
   public void dismiss() {
      super.dismiss();
      this.logDebug("dismiss");
      EventBus.getDefault().unregister(this);
      this.dismissCallback.invoke(this.state);
   }

   /**
    * Delivered by the event bus only while registered, between show and dismiss. Events without a
    * user are ignored.
    */
   @Subscribe
   public final void onUserLoggedIn(UserLoginEvent event) {
      if (event.user != null) {
         View btnLogin = this.findViewById(com.hack.launcher.hud.R.id.btn_login);
         btnLogin.setVisibility(View.GONE);
         UserInfo user = event.user;
         // An account that is neither premium nor VIP gives LOGGED_IN. If either flag is set the
         // state is PURCHASED_VIP, but only a VIP account marks the VIP SKU as owned.
         this.state = !user.isPremium && !user.isVIPPremium ? PurchaseState.LOGGED_IN : PurchaseState.PURCHASED_VIP;
         if (user.isVIPPremium) {
            this.settings.setVipSkuOwned(true);
         }
         this.currentUser = event.user;
         // Runs the parked action, which is not reset afterwards; a second login event would run
         // it again.
         this.onLoggedInAction.invoke();
      }

   }

   @Override
   public void show() {
      super.show();
      this.logDebug("show");
      // Registering here is what lets onUserLoggedIn, and so every parked login action, run.
      EventBus.getDefault().register(this);
   }

   public final Activity getActivity() {
      return this.activity;
   }

   public final UserPrefs getSettingsStore() {
      return this.settings;
   }

   public final IBillManager getBillingManager() {
      return this.billingManager;
   }

   public final PurchaseItemCallback getCallback() {
      return this.callback;
   }

   /**
    * This and the following static forwarders give the anonymous listeners and the helper classes
    * in this package, such as LoginThenPurchaseAction, access to the private methods.
    */
   public static final void invokeShowVipDialog(PremiumDialog dialog) {
      dialog.showVipDialog();
   }

   public static final void invokeEarnPoints(PremiumDialog dialog, String source) {
      dialog.earnPoints(source);
   }

   public static final boolean invokeIsTooManyVideos(PremiumDialog dialog) {
      return dialog.isTooManyVideos();
   }

   public static final boolean invokeIsPromotionActive(PremiumDialog dialog) {
      return dialog.isPromotionActive();
   }

   public static final void invokeLogDebug(PremiumDialog dialog, String message) {
      dialog.logDebug(message);
   }

   public static final void invokeLaunchLogin(PremiumDialog dialog, Function0<Unit> action) {
      dialog.launchLogin(action);
   }

   public static final boolean invokeHandlePurchaseRetry(PremiumDialog dialog, PurchaseItem item, int retry) {
      return dialog.handlePurchaseRetry(item, retry);
   }

   public static final String invokeFormatCountdown(PremiumDialog dialog, long millis) {
      return dialog.formatCountdown(millis);
   }

   public static final void invokeHandlePurchaseResult(PremiumDialog dialog, PurchaseItem item, Dialog progressDialog) {
      dialog.handlePurchaseResult(item, progressDialog);
   }

   public static final void invokeOnPromotionHidden(PremiumDialog dialog) {
      dialog.onPromotionHidden();
   }

   public static final void invokeSelectOption(PremiumDialog dialog, int option) {
      dialog.selectOption(option);
   }

   public static final void invokeStartCountdown(PremiumDialog dialog, boolean restart, TextView promotionView, TextView lastMinuteView) {
      dialog.startCountdown(restart, promotionView, lastMinuteView);
   }

   public static final void invokeUpdatePurchaseRecord(PremiumDialog dialog, PurchaseItem item, int states, Function1<? super Boolean, Unit> onResult) {
      dialog.updatePurchaseRecord(item, states, onResult);
   }

   public static final void invokeUpdateVipStatus(PremiumDialog dialog, PurchaseItem item, int retry, Dialog progressDialog) {
      dialog.updateVipStatus(item, retry, progressDialog);
   }

   public static final boolean invokeIsUserLoggedIn(PremiumDialog dialog) {
      return dialog.isUserLoggedIn();
   }

   /**
    * Item callback that is also told when the user presses the cancel button.
    */
   public interface PurchaseCallbackWithDismiss extends PurchaseItemCallback {
      void onDismiss();
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Connects billing first. The dialog is built and shown only from the purchase history
       * callback, with name as its type and callback as its dismiss callback.
       */
      public final void launch(Activity activity, String name, Function1<? super PurchaseState, Unit> callback) {
         PremiumBillingManager billingManager = new PremiumBillingManager(activity);
         billingManager.connect(activity, new ShowDialogHistoryCallback(activity, billingManager, name, callback));
      }
   }
}
