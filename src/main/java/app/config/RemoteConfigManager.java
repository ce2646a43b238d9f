/*
 * Looks up remotely controlled settings through Firebase Remote Config and turns them into
 * booleans, ints and strings, with fallbacks. Each manager builds its client on its first lookup
 * in getConfig, applying a one-hour fetch interval and the bundled XML defaults, then starting a
 * fetch it does not wait for. The plain getters read a key directly, while the per-app getters try
 * the key with the app name appended, then the bare key, then the caller's default. Companion
 * hands out one lazily created shared manager, and both the static getters and Companion expose
 * the parameter-name constants so callers never spell them inline.
 */
package app.config;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.hack.launcher.hud.R;
import com.ss.berris.impl.AppInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Remote config manager, use to talk with firebase remote config api
 * use to control ad, theme and other stuff
 */
public final class RemoteConfigManager {

  /**
   * Null until getConfig runs on this instance. After that it is reused for every lookup.
   */
  private FirebaseRemoteConfig remoteConfig;

  /**
   * Returns the constant 1 held in defaultIntValue. getIntForApp never reads it and always uses
   * the default its caller passes, so a caller who wants 1 as the fallback must pass this value in
   * explicitly.
   */
  public static final int getDefaultIntValue() {
    return defaultIntValue;
  }

  /**
   * Only triggers client setup. getConfig builds and fetches only while remoteConfig is null, so
   * the first refresh on a fresh instance starts a fetch and later calls on the same instance do
   * nothing. A new manager does start another fetchAndActivate, but within the one-hour minimum
   * interval Firebase may answer that fetch from its cache.
   */
  public final void refresh() {
    getConfig();
  }

  /**
   * The single Companion object, which the private constructor makes the only one. It gives
   * callers the shared manager and the key names without going through the outer static methods.
   */
  public static final Companion Companion = new Companion();

  /**
   * Raw read of the shared field. It is null until Companion.getInstance or setInstance stores a
   * manager, so callers that need a usable manager should go through Companion.getInstance, which
   * creates one on demand.
   */
  public static final RemoteConfigManager getInstance() {
    return instance;
  }

  /**
   * Replaces the shared manager. Passing null makes the next Companion.getInstance build a fresh
   * manager, and that manager's first lookup reapplies the settings and defaults and starts
   * another fetch on the same app-wide Firebase client.
   */
  public static final void setInstance(RemoteConfigManager newInstance) {
    instance = newInstance;
  }

  /**
   * Reads "key_appName" first and falls back to "key" when that is empty;
   * keeps the default when both are empty.
   */
  public final boolean getBooleanForApp(Context context, String key, boolean defaultValue) {
    // These checks throw before any lookup when context or key is null. Without them, a null key
    // would be concatenated into a lookup name starting with "null_".
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(key, "key");
    // Example: key "adGapOnResume" with app name "x" first reads the parameter "adGapOnResume_x".
    String appName = AppInfo.getAppName(context);
    FirebaseRemoteConfig config = this.getConfig();
    // Firebase returns an empty string for a parameter that has neither a fetched nor a default
    // value. So here "not set" is signalled by an empty value rather than by null, and the null
    // branch below also covers the case where there is no client.
    String value = config != null ? config.getString(key + "_" + appName) : null;
    if (value == null) {
      value = "";
    }
    boolean isEmpty = value.length() == 0;
    // Only an empty app-specific value falls back to the bare key. A present but unusable value
    // such as "maybe" does not fall back: it goes straight to parsing and wins over the bare key.
    if(isEmpty) {
      String fallback = "";
      // getConfig runs again here, but once the client exists it only returns the stored field.
      // This costs no extra setup or fetch.
      FirebaseRemoteConfig fallbackConfig = this.getConfig();
      if(fallbackConfig != null) {
        String param = fallbackConfig.getString(key);
        if(param != null) {
          fallback = param;
        }
      }
      value = fallback;
    }

    // The default survives only when both lookups came back empty. Any non-empty text, whichever
    // key it came from, replaces it.
    if(value.length() != 0) {
      try {
        // parseBoolean never throws. It returns true only for "true" in any letter case, and any
        // other non-empty text yields false and overrides the default. Example: with default true,
        // "TRUE" gives true, while "1" or "yes" gives false.
        defaultValue = Boolean.parseBoolean(value);
      } catch (Exception ignored) {
      }
    }

    return defaultValue;
  }

  /**
   * Reads only the bare key, with no app suffix and no caller default. With no client the answer
   * is false.
   */
  public final boolean getBoolean(String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    FirebaseRemoteConfig config = this.getConfig();
    // Firebase's own boolean conversion can accept texts such as "1" that getBooleanForApp's
    // parseBoolean rejects. The same stored value can therefore read as true here and false there.
    return config != null ? config.getBoolean(key) : false;
  }

  /**
   * Reads "key_appName" first and falls back to "key" when that is empty;
   * keeps the default when both are empty or not a number.
   */
  public final int getIntForApp(Context context, String key, int defaultValue) {
    // Uses the same two-step lookup as getBooleanForApp: first "key_appName", then the bare "key"
    // only if the first is empty, then the caller's default.
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(key, "key");
    String appName = AppInfo.getAppName(context);
    FirebaseRemoteConfig config = this.getConfig();
    // Example: "maxDisplayDrawer_x" is empty and "maxDisplayDrawer" holds "3", so the fallback
    // below supplies "3" and the method returns 3.
    String value = config != null ? config.getString(key + "_" + appName) : null;
    if (value == null) {
      value = "";
    }
    boolean isEmpty = value.length() == 0;
    // An app-specific value that is present but not a number, such as "three", does not fall back
    // to the bare key. It fails to parse below and the caller's default is returned.
    if(isEmpty) {
      String fallback = "";
      FirebaseRemoteConfig fallbackConfig = this.getConfig();
      if(fallbackConfig != null) {
        String param = fallbackConfig.getString(key);
        if(param != null) {
          fallback = param;
        }
      }
      value = fallback;
    }

    if(value.length() != 0) {
      try {
        // parseInt accepts only an optional sign and decimal digits. "30" gives 30 and "-5" gives
        // -5. Texts such as "30.0", " 30" with a leading space, "abc" or "3000000000" (above the
        // int maximum 2147483647) throw NumberFormatException, which is swallowed so the default
        // survives.
        defaultValue = Integer.parseInt(value);
      } catch (Exception ignored) {
      }
    }

    // Returns the parsed number, or the caller's default when both keys were empty or the chosen
    // text did not parse.
    return defaultValue;
  }

  /**
   * Reads only the bare key, with no app suffix. With no client it returns 0, not defaultIntValue
   * and not any caller default.
   */
  public final int getInt(String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    FirebaseRemoteConfig config = this.getConfig();
    // The long is narrowed to int by keeping its low 32 bits. Example: 4294967297 becomes 1, and
    // 2147483648 becomes -2147483648.
    return config != null?(int)config.getLong(key):0;
  }

  /**
   * Sole place the client is created. Every typed getter, refresh and prefetch funnel through it.
   */
  private final FirebaseRemoteConfig getConfig() {
    // Setup runs only while the field is null, so it happens once per manager.
    // FirebaseRemoteConfig.getInstance returns the app-wide default client, so separate managers
    // configure and fetch on the same underlying object. It needs the default Firebase app to be
    // initialized first; otherwise it throws IllegalStateException.
    if(this.remoteConfig == null) {
      this.remoteConfig = FirebaseRemoteConfig.getInstance();
      // Within 3600 seconds (one hour) of the last successful fetch, fetchAndActivate is served
      // from cached values instead of the server.
      FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
          .setMinimumFetchIntervalInSeconds(3600L)
          .build();
      FirebaseRemoteConfig config = this.remoteConfig;
      if(config != null) {
        // Settings, defaults and the fetch are started in this order. None of the returned Tasks
        // is awaited, so getConfig returns before any of them finishes.
        config.setConfigSettingsAsync(settings);
      }

      config = this.remoteConfig;
      if(config != null) {
        // The bundled XML supplies values for keys the server has not delivered. A key found in
        // neither place reads as Firebase's empty string, false or 0.
        config.setDefaultsAsync(R.xml.remote_config_defaults);
      }

      config = this.remoteConfig;
      if(config != null) {
        // Fetched values become visible only after activation completes. Lookups made right after
        // the first getConfig may still see the defaults, or values activated during an earlier
        // run of the app.
        config.fetchAndActivate();
      }
    }

    // May be returned while the fetch is still in flight. Callers get whatever values are active
    // at that moment.
    return this.remoteConfig;
  }

  /**
   * Reads the key so that the shared client is built and its fetch started before the value is needed.
   */
  public final void prefetch(String key) {
    // The returned string is discarded. Only the side effect of getConfig matters here, so the key
    // passed in does not affect the setup.
    getString(key);
  }

  /**
   * Never returns null. A missing client or a null value both become "", which is also what
   * Firebase gives for an unknown key, so callers cannot tell "unset" from "set to empty".
   */
  public final String getString(String key) {
    Intrinsics.checkNotNullParameter(key, "key");
    FirebaseRemoteConfig config = this.getConfig();
    if(config != null) {
      String value = config.getString(key);
      if(value != null) {
        return value;
      }
    }

    return "";
  }

  /**
   * Shared manager behind Companion.getInstance. It starts null and is filled on the first request
   * or by setInstance.
   */
  private static RemoteConfigManager instance;
  /**
   * Parameter names as stored in Remote Config. getString, getBoolean and getInt use each name
   * as-is, while getBooleanForApp and getIntForApp first try the name followed by "_" and the app
   * name.
   */
  private static final String adGapGoPremiumKey = "adGapGoPremium";
  private static final String hourToDisplayUnlockKey = "hour_to_display_unlock";
  private static final String adGapOnResumeKey = "adGapOnResume";
  private static final String tutorialBlogListKey = "tutorial_blog_list";
  private static final String adGapArisOnResumeKey = "adGapArisOnResume";
  private static final String numberToLuckyDrawKey = "number_to_lucky_draw";
  private static final String adGapExitInterstitialKey = "adGapExitInterstitial";
  private static final String checkThemesTimeMinKey = "check_themes_time_min";
  private static final String adGapApplyThemeKey = "adGapApplyTheme";
  private static final String shouldClearNewThemeHintKey = "shouldClearNewThemeHint";
  private static final String forceDisplayWhenNotReadyKey = "forceDisplayWhenNotReady";
  private static final String displayPushHomeSetKey = "displayPushHomeSet";
  private static final String useVideoForRewardOnlyKey = "useVideoForRewardOnly";
  private static final String admobManualTimeoutKey = "admobManualTimeout";
  private static final String enableLoadRewardOnStartKey = "enableLoadRewardOnStart";
  private static final String admobTimeoutMSKey = "admobTimeoutMS";
  private static final String showTiredOfVideosKey = "showTiredOfVideos";
  private static final String maxDisplayDrawerKey = "maxDisplayDrawer";
  private static final String showTiredOfVideosIntervalKey = "showTiredOfVideosInterval";
  private static final String locationShowSendBtnKey = "locationShowSendBtn";
  private static final String xadIdKey = "xad_id";
  private static final String widgetFreeMethodMaxKey = "widget_free_method_max";
  private static final String tutorialDefaultHomeKey = "tutorial_default_home";
  private static final String adGapAppDrawerKey = "adGapAppDrawer";
  private static final String resumeAdFreezeMinuteKey = "resumeAdFreezeMinute";
  private static final String adEnabledAppDrawer2Key = "adEnabledAppDrawer2";
  private static final String displayLastMinuteDiscountKey = "displayLastMinuteDiscount";
  private static final String adIdAppDrawerKey = "adIdAppDrawer";
  private static final String campaignLandscapeEntered2Key = "campaign_landscape_entered2";
  private static final String appDrawerAdTypeKey = "app_drawer_ad_type";
  private static final String campaignVipFailed2Key = "campaign_vip_failed2";
  private static final String unlockPluginPremium1stKey = "unlock_plugin_premium_1st";
  private static final String campaignAppDrawerKey = "campaign_app_drawer";
  private static final String setHomeToUnlockPlugin1stKey = "set_home_to_unlock_plugin_1st";
  private static final String interstitialOnResumeKey = "interstitial_on_resume";
  private static final String showPTutorialOnStartKey = "show_p_tutorial_on_start";
  private static final String interstitialOnResumeProKey = "interstitial_on_resume_pro";
  private static final String alwaysUnlockMemoryWidgetKey = "always_unlock_memory_widget";
  private static final String interstitialGoPremiumKey = "interstitial_go_premium";
  private static final String memoryWidgetBlingKey = "memory_widget_bling";
  private static final String campaignStoreKey = "campaign_store";
  private static final String countToLockWidgetKey = "count_to_lock_widget";
  private static final String campaignConfigKey = "campaign_config";
  private static final String countToR4pKey = "count_to_r4p";
  private static final String campaignExitKey = "campaign_exit";
  private static final String toManyAdsCurrenciesKey = "to_many_ads_currencies";
  private static final String pipeColorsKey = "pipe_colors";
  private static final String goPremiumAfterAdsGapKey = "go_premium_after_ads_gap";
  private static final String wordsInShareLocationKey = "words_in_share_location";
  private static final String gpaaOffsetKey = "gpaa_offset";
  private static final String shareNameCardRequiredKey = "share_name_card_required";
  private static final String alwaysUseSystemNotificationKey = "always_use_system_notification";
  private static final String shareNameCardProfileMustSetKey = "share_name_card_profile_must_set";
  private static final String themeKeyboardLocked2Key = "theme_keyboard_locked2";
  private static final String showFreeMethodMax2Key = "show_free_method_max2";
  private static final String profileNotRequiredUseDefaultKey = "profile_not_required_use_default";
  private static final String clickWidgetToChangeKey = "click_widget_to_change";
  private static final String showSetHomeMax2Key = "show_set_home_max2";
  private static final String adIdFeedOnEnterKey = "adIdFeedOnEnter";
  private static final String usePopupNewThemeKey = "use_popup_new_theme";
  private static final String showRateUsMax2Key = "show_rate_us_max2";
  private static final String adIdExitBanner2Key = "adIdExitBanner2";
  private static final String enableApplyThemeFreeKey = "enable_apply_theme_free";
  private static final String memoryCleanIntervalKey = "memory_clean_interval";
  private static final String adIdWindowKey = "adIdWindow";
  private static final String applyThemeFreeMaxKey = "apply_theme_free_max";
  private static final String testKey = "test";
  private static final String windowAdEnabledKey = "window_ad_enabled";
  private static final String adIdAppOpenKey = "adIdAppOpen";
  private static final String displayOriginalPriceKey = "displayOriginalPrice";
  private static final String adGapWindowKey = "ad_gap_window";
  private static final String adEnabledAppOpenKey = "adEnabledAppOpen";
  private static final String displayCountDownKey = "displayCountDown";
  private static final String adGapWindowReloadKey = "ad_gap_window_reload";
  private static final String wppAppPkgNameKey = "wppAppPkgName";
  private static final String goldToPremiumKey = "goldToPremium";
  private static final String adWindowMaxVisibleKey = "ad_window_max_visible";
  private static final String adIdGoPremiumKey = "adIdGoPremium";
  private static final String minsToWatchRewardVideoKey = "minsToWatchRewardVideo";
  /**
   * Holds the same text as adIdWindowKey, so both getters address one remote parameter. Editing
   * only one of the two constants would split them into two different parameters.
   */
  private static final String adIdWindowKey2 = "adIdWindow";
  private static final String adIdOnResumeKey = "adIdOnResume";
  private static final String goPremiumOnWidgetMethodKey = "goPremiumOnWidgetMethod";
  /**
   * Same text as windowAdEnabledKey. Both names resolve to one parameter.
   */
  private static final String windowAdEnabledKey2 = "window_ad_enabled";
  private static final String adEnabledResumeArisPageKey = "adEnabledResumeArisPage";
  private static final String loginRequiredGoVipKey = "loginRequiredGoVIP";
  /**
   * Same text as adGapWindowKey. Both names resolve to one parameter.
   */
  private static final String adGapWindowKey2 = "ad_gap_window";
  private static final String adEnabledGoPremiumV2Key = "adEnabledGoPremium_v2";
  /**
   * Not a parameter name. It is the number 1 that getDefaultIntValue returns.
   */
  private static final int defaultIntValue = 1;
  /**
   * Same text as adGapWindowReloadKey. Both names resolve to one parameter.
   */
  private static final String adGapWindowReloadKey2 = "ad_gap_window_reload";
  private static final String itAdHasBaseEcpmKey = "itAdHasBaseEcpm";
  private static final String showBootLogKey = "showBootLog";
  /**
   * Same text as adWindowMaxVisibleKey. Both names resolve to one parameter.
   */
  private static final String adWindowMaxVisibleKey2 = "ad_window_max_visible";
  private static final String adEnabledConfigThemeKey = "adEnabledConfigTheme";
  private static final String adIdHomeBannerKey = "adIdHomeBanner";
  private static final String notificationAdTypeKey = "notification_ad_type";
  private static final String isConfigAvailableKey = "is_config_available";
  private static final String adIdRewardInterstitialKey = "adIdRewardInterstitial";
  private static final String adGapOnEnterKey = "ad_gap_on_enter";
  private static final String goPremiumAfterResumeAdKey = "goPremiumAfterResumeAd";
  private static final String adIdRewardVideo2Key = "adIdRewardVideo2";
  private static final String notificationReplyEnabledKey = "notification_reply_enabled";
  private static final String goPremiumAfterResumeAdGapKey = "goPremiumAfterResumeAdGap";
  private static final String adIdWallpaperFeedKey = "adIdWallpaperFeed";
  private static final String proConfigurableKey = "pro_configurable";
  private static final String keyboardAsDfLangsKey = "keyboard_as_df_langs";
  private static final String adEnabledOnResumeKey = "adEnabledOnResume";
  private static final String freeTrailMinKey = "free_trail_min";
  private static final String rewardedNotEnabledKey = "rewarded_not_enabled";
  private static final String adEnabledExitInterstitialKey = "adEnabledExitInterstitial";
  private static final String hasReceivedRemoteConfigKey = "has_received_remote_config";
  private static final String adEnabledExitBanner2Key = "adEnabledExitBanner2";
  private static final String alwaysReloadInterstitialAdKey = "always_reload_interstitial_ad";
  private static final String adEnabledApplyThemeKey = "adEnabledApplyTheme";
  private static final String shouldDisplayAdNotEarningPtsKey = "should_display_ad_not_earning_pts";
  private static final String goPremiumAfterArisPageAdKey = "goPremiumAfterArisPageAd";
  private static final String alwaysDisplayAdOnEarningPtsKey = "always_display_ad_on_earning_pts";
  private static final String shouldDisplayAdOnResumeKey = "shouldDisplayAdOnResume";
  private static final String showQuitDialogKey = "show_quit_dialog";
  private static final String displaySetDefaultHomeDialogKey = "displaySetDefaultHomeDialog";
  private static final String applyThemeStrategyKey = "apply_theme_strategy";
  private static final String displayEarnPointsDialogKey = "displayEarnPointsDialog";
  private static final String serverWallpaperPrefixKey = "server_wallpaper_prefix";
  /**
   * Exposed only through the outer static getter. Companion has no forwarder for it.
   */
  private static final String pluginConfigKey = "plugin_config";
  /**
   * This constant and the next one have no outer static getter. Companion's getKeyEarnPoint and
   * getKeyActivatePeriodStartAfterPremium are the only way to reach them.
   */
  private static final String keyEarnPoint = "earn_point";
  private static final String keyActivatePeriodStartAfterPremium = "activate_period_start_after_premium";

  /**
   * The static key getters return their constants unchanged. Companion's forwarders call these
   * getters, so a string changed here changes for both routes.
   */
  public static final String getPluginConfigKey() {
    return pluginConfigKey;
  }

  public static final String getAdIdExitBanner2Key() {
    return adIdExitBanner2Key;
  }

  public static final String getLocationShowSendBtnKey() {
    return locationShowSendBtnKey;
  }

  public static final String getAdIdFeedOnEnterKey() {
    return adIdFeedOnEnterKey;
  }

  public static final String getLoginRequiredGoVipKey() {
    return loginRequiredGoVipKey;
  }

  public static final String getAdIdWallpaperFeedKey() {
    return adIdWallpaperFeedKey;
  }

  public static final String getWordsInShareLocationKey() {
    return wordsInShareLocationKey;
  }

  public static final String getAdIdGoPremiumKey() {
    return adIdGoPremiumKey;
  }

  public static final String getMaxDisplayDrawerKey() {
    return maxDisplayDrawerKey;
  }

  public static final String getAdIdHomeBannerKey() {
    return adIdHomeBannerKey;
  }

  public static final String getMemoryCleanIntervalKey() {
    return memoryCleanIntervalKey;
  }

  public static final String getAdIdOnResumeKey() {
    return adIdOnResumeKey;
  }

  public static final String getMemoryWidgetBlingKey() {
    return memoryWidgetBlingKey;
  }

  public static final String getAdIdRewardInterstitialKey() {
    return adIdRewardInterstitialKey;
  }

  public static final String getAdIdRewardVideo2Key() {
    return adIdRewardVideo2Key;
  }

  public static final String getMinsToWatchRewardVideoKey() {
    return minsToWatchRewardVideoKey;
  }

  /**
   * Returns the same string as getAdIdWindowKey2, so values read through either name are
   * identical.
   */
  public static final String getAdIdWindowKey() {
    return adIdWindowKey;
  }

  public static final String getNotificationAdTypeKey() {
    return notificationAdTypeKey;
  }

  /**
   * Returns the same string as getAdWindowMaxVisibleKey2.
   */
  public static final String getAdWindowMaxVisibleKey() {
    return adWindowMaxVisibleKey;
  }

  public static final String getAlwaysUseSystemNotificationKey() {
    return alwaysUseSystemNotificationKey;
  }

  public static final String getAlwaysDisplayAdOnEarningPtsKey() {
    return alwaysDisplayAdOnEarningPtsKey;
  }

  public static final String getNotificationReplyEnabledKey() {
    return notificationReplyEnabledKey;
  }

  public static final String getAlwaysReloadInterstitialAdKey() {
    return alwaysReloadInterstitialAdKey;
  }

  public static final String getNumberToLuckyDrawKey() {
    return numberToLuckyDrawKey;
  }

  public static final String getAlwaysUnlockMemoryWidgetKey() {
    return alwaysUnlockMemoryWidgetKey;
  }

  public static final String getPipeColorsKey() {
    return pipeColorsKey;
  }

  public static final String getApplyThemeFreeMaxKey() {
    return applyThemeFreeMaxKey;
  }

  public static final String getProfileNotRequiredUseDefaultKey() {
    return profileNotRequiredUseDefaultKey;
  }

  public static final String getThemeKeyboardLocked2Key() {
    return themeKeyboardLocked2Key;
  }

  public static final String getProConfigurableKey() {
    return proConfigurableKey;
  }

  public static final String getApplyThemeStrategyKey() {
    return applyThemeStrategyKey;
  }

  public static final String getResumeAdFreezeMinuteKey() {
    return resumeAdFreezeMinuteKey;
  }

  public static final String getAppDrawerAdTypeKey() {
    return appDrawerAdTypeKey;
  }

  public static final String getRewardedNotEnabledKey() {
    return rewardedNotEnabledKey;
  }

  /**
   * Returns the same string as getWindowAdEnabledKey, so either name reads the same flag.
   */
  public static final String getWindowAdEnabledKey2() {
    return windowAdEnabledKey2;
  }

  public static final String getServerWallpaperPrefixKey() {
    return serverWallpaperPrefixKey;
  }

  public static final String getCampaignAppDrawerKey() {
    return campaignAppDrawerKey;
  }

  public static final String getSetHomeToUnlockPlugin1stKey() {
    return setHomeToUnlockPlugin1stKey;
  }

  public static final String getCampaignConfigKey() {
    return campaignConfigKey;
  }

  public static final String getShareNameCardProfileMustSetKey() {
    return shareNameCardProfileMustSetKey;
  }

  public static final String getCampaignExitKey() {
    return campaignExitKey;
  }

  public static final String getShareNameCardRequiredKey() {
    return shareNameCardRequiredKey;
  }

  public static final String getInterstitialGoPremiumKey() {
    return interstitialGoPremiumKey;
  }

  public static final String getShouldDisplayAdNotEarningPtsKey() {
    return shouldDisplayAdNotEarningPtsKey;
  }

  public static final String getInterstitialOnResumeKey() {
    return interstitialOnResumeKey;
  }

  public static final String getShouldDisplayAdOnResumeKey() {
    return shouldDisplayAdOnResumeKey;
  }

  public static final String getInterstitialOnResumeProKey() {
    return interstitialOnResumeProKey;
  }

  public static final String getForceDisplayWhenNotReadyKey() {
    return forceDisplayWhenNotReadyKey;
  }

  public static final String getCampaignLandscapeEntered2Key() {
    return campaignLandscapeEntered2Key;
  }

  public static final String getGoPremiumAfterArisPageAdKey() {
    return goPremiumAfterArisPageAdKey;
  }

  public static final String getCampaignStoreKey() {
    return campaignStoreKey;
  }

  public static final String getGoPremiumAfterResumeAdKey() {
    return goPremiumAfterResumeAdKey;
  }

  public static final String getAdmobManualTimeoutKey() {
    return admobManualTimeoutKey;
  }

  public static final String getCampaignVipFailed2Key() {
    return campaignVipFailed2Key;
  }

  public static final String getShowBootLogKey() {
    return showBootLogKey;
  }

  public static final String getAdmobTimeoutMSKey() {
    return admobTimeoutMSKey;
  }

  public static final String getCheckThemesTimeMinKey() {
    return checkThemesTimeMinKey;
  }

  public static final String getShowFreeMethodMax2Key() {
    return showFreeMethodMax2Key;
  }

  /**
   * Returns the same string as getAdWindowMaxVisibleKey.
   */
  public static final String getAdWindowMaxVisibleKey2() {
    return adWindowMaxVisibleKey2;
  }

  public static final String getShouldClearNewThemeHintKey() {
    return shouldClearNewThemeHintKey;
  }

  public static final String getShowPTutorialOnStartKey() {
    return showPTutorialOnStartKey;
  }

  public static final String getAdEnabledApplyThemeKey() {
    return adEnabledApplyThemeKey;
  }

  public static final String getClickWidgetToChangeKey() {
    return clickWidgetToChangeKey;
  }

  public static final String getShowQuitDialogKey() {
    return showQuitDialogKey;
  }

  public static final String getAdEnabledAppDrawer2Key() {
    return adEnabledAppDrawer2Key;
  }

  public static final String getCountToLockWidgetKey() {
    return countToLockWidgetKey;
  }

  public static final String getShowRateUsMax2Key() {
    return showRateUsMax2Key;
  }

  public static final String getAdEnabledAppOpenKey() {
    return adEnabledAppOpenKey;
  }

  public static final String getCountToR4pKey() {
    return countToR4pKey;
  }

  public static final String getShowSetHomeMax2Key() {
    return showSetHomeMax2Key;
  }

  public static final String getAdEnabledConfigThemeKey() {
    return adEnabledConfigThemeKey;
  }

  public static final String getDisplayCountDownKey() {
    return displayCountDownKey;
  }

  public static final String getShowTiredOfVideosKey() {
    return showTiredOfVideosKey;
  }

  public static final String getAdEnabledExitBanner2Key() {
    return adEnabledExitBanner2Key;
  }

  public static final String getDisplayEarnPointsDialogKey() {
    return displayEarnPointsDialogKey;
  }

  public static final String getShowTiredOfVideosIntervalKey() {
    return showTiredOfVideosIntervalKey;
  }

  public static final String getAdEnabledExitInterstitialKey() {
    return adEnabledExitInterstitialKey;
  }

  public static final String getDisplayLastMinuteDiscountKey() {
    return displayLastMinuteDiscountKey;
  }

  public static final String getTestKey() {
    return testKey;
  }

  public static final String getAdEnabledGoPremiumV2Key() {
    return adEnabledGoPremiumV2Key;
  }

  public static final String getDisplayOriginalPriceKey() {
    return displayOriginalPriceKey;
  }

  public static final String getToManyAdsCurrenciesKey() {
    return toManyAdsCurrenciesKey;
  }

  public static final String getAdEnabledOnResumeKey() {
    return adEnabledOnResumeKey;
  }

  public static final String getDisplayPushHomeSetKey() {
    return displayPushHomeSetKey;
  }

  public static final String getTutorialBlogListKey() {
    return tutorialBlogListKey;
  }

  public static final String getAdEnabledResumeArisPageKey() {
    return adEnabledResumeArisPageKey;
  }

  public static final String getDisplaySetDefaultHomeDialogKey() {
    return displaySetDefaultHomeDialogKey;
  }

  public static final String getTutorialDefaultHomeKey() {
    return tutorialDefaultHomeKey;
  }

  public static final String getAdGapApplyThemeKey() {
    return adGapApplyThemeKey;
  }

  public static final String getEnableApplyThemeFreeKey() {
    return enableApplyThemeFreeKey;
  }

  public static final String getUnlockPluginPremium1stKey() {
    return unlockPluginPremium1stKey;
  }

  public static final String getAdGapAppDrawerKey() {
    return adGapAppDrawerKey;
  }

  public static final String getEnableLoadRewardOnStartKey() {
    return enableLoadRewardOnStartKey;
  }

  public static final String getUsePopupNewThemeKey() {
    return usePopupNewThemeKey;
  }

  public static final String getAdGapArisOnResumeKey() {
    return adGapArisOnResumeKey;
  }

  public static final String getFreeTrailMinKey() {
    return freeTrailMinKey;
  }

  public static final String getUseVideoForRewardOnlyKey() {
    return useVideoForRewardOnlyKey;
  }

  /**
   * Returns the same string as getAdGapWindowKey.
   */
  public static final String getAdGapWindowKey2() {
    return adGapWindowKey2;
  }

  public static final String getGoldToPremiumKey() {
    return goldToPremiumKey;
  }

  public static final String getWppAppPkgNameKey() {
    return wppAppPkgNameKey;
  }

  /**
   * Returns the same string as getAdGapWindowReloadKey.
   */
  public static final String getAdGapWindowReloadKey2() {
    return adGapWindowReloadKey2;
  }

  public static final String getGoPremiumAfterAdsGapKey() {
    return goPremiumAfterAdsGapKey;
  }

  public static final String getWidgetFreeMethodMaxKey() {
    return widgetFreeMethodMaxKey;
  }

  public static final String getAdGapOnEnterKey() {
    return adGapOnEnterKey;
  }

  public static final String getGpaaOffsetKey() {
    return gpaaOffsetKey;
  }

  /**
   * Returns the same string as getWindowAdEnabledKey2.
   */
  public static final String getWindowAdEnabledKey() {
    return windowAdEnabledKey;
  }

  public static final String getAdGapExitInterstitialKey() {
    return adGapExitInterstitialKey;
  }

  public static final String getGoPremiumAfterResumeAdGapKey() {
    return goPremiumAfterResumeAdGapKey;
  }

  public static final String getXadIdKey() {
    return xadIdKey;
  }

  public static final String getAdGapOnResumeKey() {
    return adGapOnResumeKey;
  }

  public static final String getGoPremiumOnWidgetMethodKey() {
    return goPremiumOnWidgetMethodKey;
  }

  public static final String getAdGapGoPremiumKey() {
    return adGapGoPremiumKey;
  }

  public static final String getHasReceivedRemoteConfigKey() {
    return hasReceivedRemoteConfigKey;
  }

  /**
   * Returns the same string as getAdGapWindowKey2.
   */
  public static final String getAdGapWindowKey() {
    return adGapWindowKey;
  }

  public static final String getHourToDisplayUnlockKey() {
    return hourToDisplayUnlockKey;
  }

  /**
   * Returns the same string as getAdGapWindowReloadKey2.
   */
  public static final String getAdGapWindowReloadKey() {
    return adGapWindowReloadKey;
  }

  public static final String getIsConfigAvailableKey() {
    return isConfigAvailableKey;
  }

  public static final String getAdIdAppDrawerKey() {
    return adIdAppDrawerKey;
  }

  public static final String getItAdHasBaseEcpmKey() {
    return itAdHasBaseEcpmKey;
  }

  public static final String getAdIdAppOpenKey() {
    return adIdAppOpenKey;
  }

  /**
   * Returns the same string as getAdIdWindowKey.
   */
  public static final String getAdIdWindowKey2() {
    return adIdWindowKey2;
  }

  public static final String getKeyboardAsDfLangsKey() {
    return keyboardAsDfLangsKey;
  }

  /**
   * Most methods here forward to the outer static getters rather than reading the fields, so each
   * name has a single source. The exceptions are getKeyEarnPoint and
   * getKeyActivatePeriodStartAfterPremium, which read their fields directly, and getInstance,
   * which manages the shared manager.
   */
  public static final class Companion {

    /**
     * Private, so the static Companion field is the only instance.
     */
    private Companion() {
    }

    /**
     * Reads the private field directly, because the outer class has no static getter for this
     * name.
     */
    public final String getKeyEarnPoint() {
      return keyEarnPoint;
    }

    /**
     * Like getKeyEarnPoint, this reaches a field that has no outer static getter.
     */
    public final String getKeyActivatePeriodStartAfterPremium() {
      return keyActivatePeriodStartAfterPremium;
    }


    /**
     * From here on, each forwarder calls the like-named outer static getter. Renaming one of those
     * getters breaks the matching forwarder at compile time instead of silently changing a key.
     */
    public final String getAdIdExitBanner2Key() {
      return RemoteConfigManager.getAdIdExitBanner2Key();
    }


    public final String getLocationShowSendBtnKey() {
      return RemoteConfigManager.getLocationShowSendBtnKey();
    }


    public final String getAdIdFeedOnEnterKey() {
      return RemoteConfigManager.getAdIdFeedOnEnterKey();
    }


    public final String getLoginRequiredGoVipKey() {
      return RemoteConfigManager.getLoginRequiredGoVipKey();
    }


    public final String getAdIdWallpaperFeedKey() {
      return RemoteConfigManager.getAdIdWallpaperFeedKey();
    }


    public final String getWordsInShareLocationKey() {
      return RemoteConfigManager.getWordsInShareLocationKey();
    }


    public final String getAdIdGoPremiumKey() {
      return RemoteConfigManager.getAdIdGoPremiumKey();
    }


    public final String getMaxDisplayDrawerKey() {
      return RemoteConfigManager.getMaxDisplayDrawerKey();
    }


    public final String getAdIdHomeBannerKey() {
      return RemoteConfigManager.getAdIdHomeBannerKey();
    }


    public final String getMemoryCleanIntervalKey() {
      return RemoteConfigManager.getMemoryCleanIntervalKey();
    }


    public final String getAdIdOnResumeKey() {
      return RemoteConfigManager.getAdIdOnResumeKey();
    }


    public final String getMemoryWidgetBlingKey() {
      return RemoteConfigManager.getMemoryWidgetBlingKey();
    }


    public final String getAdIdRewardInterstitialKey() {
      return RemoteConfigManager.getAdIdRewardInterstitialKey();
    }


    /**
     * The one forwarder that returns an int rather than a name. It yields 1.
     */
    public final int getDefaultIntValue() {
      return RemoteConfigManager.getDefaultIntValue();
    }


    public final String getAdIdRewardVideo2Key() {
      return RemoteConfigManager.getAdIdRewardVideo2Key();
    }


    public final String getMinsToWatchRewardVideoKey() {
      return RemoteConfigManager.getMinsToWatchRewardVideoKey();
    }


    /**
     * Yields the same name as getAdIdWindowKey2 further down.
     */
    public final String getAdIdWindowKey() {
      return RemoteConfigManager.getAdIdWindowKey();
    }


    public final String getNotificationAdTypeKey() {
      return RemoteConfigManager.getNotificationAdTypeKey();
    }


    public final String getAdWindowMaxVisibleKey() {
      return RemoteConfigManager.getAdWindowMaxVisibleKey();
    }


    public final String getAlwaysUseSystemNotificationKey() {
      return RemoteConfigManager.getAlwaysUseSystemNotificationKey();
    }


    public final String getAlwaysDisplayAdOnEarningPtsKey() {
      return RemoteConfigManager.getAlwaysDisplayAdOnEarningPtsKey();
    }


    public final String getNotificationReplyEnabledKey() {
      return RemoteConfigManager.getNotificationReplyEnabledKey();
    }


    public final String getAlwaysReloadInterstitialAdKey() {
      return RemoteConfigManager.getAlwaysReloadInterstitialAdKey();
    }


    public final String getNumberToLuckyDrawKey() {
      return RemoteConfigManager.getNumberToLuckyDrawKey();
    }


    public final String getAlwaysUnlockMemoryWidgetKey() {
      return RemoteConfigManager.getAlwaysUnlockMemoryWidgetKey();
    }


    public final String getPipeColorsKey() {
      return RemoteConfigManager.getPipeColorsKey();
    }


    public final String getApplyThemeFreeMaxKey() {
      return RemoteConfigManager.getApplyThemeFreeMaxKey();
    }


    public final String getProfileNotRequiredUseDefaultKey() {
      return RemoteConfigManager.getProfileNotRequiredUseDefaultKey();
    }


    public final String getThemeKeyboardLocked2Key() {
      return RemoteConfigManager.getThemeKeyboardLocked2Key();
    }


    public final String getProConfigurableKey() {
      return RemoteConfigManager.getProConfigurableKey();
    }


    public final String getApplyThemeStrategyKey() {
      return RemoteConfigManager.getApplyThemeStrategyKey();
    }


    public final String getResumeAdFreezeMinuteKey() {
      return RemoteConfigManager.getResumeAdFreezeMinuteKey();
    }


    public final String getAppDrawerAdTypeKey() {
      return RemoteConfigManager.getAppDrawerAdTypeKey();
    }


    public final String getRewardedNotEnabledKey() {
      return RemoteConfigManager.getRewardedNotEnabledKey();
    }


    /**
     * Yields the same name as getWindowAdEnabledKey, so both forwarders read one flag.
     */
    public final String getWindowAdEnabledKey2() {
      return RemoteConfigManager.getWindowAdEnabledKey2();
    }


    public final String getServerWallpaperPrefixKey() {
      return RemoteConfigManager.getServerWallpaperPrefixKey();
    }


    public final String getCampaignAppDrawerKey() {
      return RemoteConfigManager.getCampaignAppDrawerKey();
    }


    public final String getSetHomeToUnlockPlugin1stKey() {
      return RemoteConfigManager.getSetHomeToUnlockPlugin1stKey();
    }


    public final String getCampaignConfigKey() {
      return RemoteConfigManager.getCampaignConfigKey();
    }


    public final String getShareNameCardProfileMustSetKey() {
      return RemoteConfigManager.getShareNameCardProfileMustSetKey();
    }


    public final String getCampaignExitKey() {
      return RemoteConfigManager.getCampaignExitKey();
    }


    public final String getShareNameCardRequiredKey() {
      return RemoteConfigManager.getShareNameCardRequiredKey();
    }


    public final String getInterstitialGoPremiumKey() {
      return RemoteConfigManager.getInterstitialGoPremiumKey();
    }


    public final String getShouldDisplayAdNotEarningPtsKey() {
      return RemoteConfigManager.getShouldDisplayAdNotEarningPtsKey();
    }


    public final String getInterstitialOnResumeKey() {
      return RemoteConfigManager.getInterstitialOnResumeKey();
    }


    public final String getShouldDisplayAdOnResumeKey() {
      return RemoteConfigManager.getShouldDisplayAdOnResumeKey();
    }


    public final String getInterstitialOnResumeProKey() {
      return RemoteConfigManager.getInterstitialOnResumeProKey();
    }


    public final String getForceDisplayWhenNotReadyKey() {
      return RemoteConfigManager.getForceDisplayWhenNotReadyKey();
    }


    public final String getCampaignLandscapeEntered2Key() {
      return RemoteConfigManager.getCampaignLandscapeEntered2Key();
    }


    public final String getGoPremiumAfterArisPageAdKey() {
      return RemoteConfigManager.getGoPremiumAfterArisPageAdKey();
    }


    public final String getCampaignStoreKey() {
      return RemoteConfigManager.getCampaignStoreKey();
    }


    public final String getGoPremiumAfterResumeAdKey() {
      return RemoteConfigManager.getGoPremiumAfterResumeAdKey();
    }


    public final String getAdmobManualTimeoutKey() {
      return RemoteConfigManager.getAdmobManualTimeoutKey();
    }


    public final String getCampaignVipFailed2Key() {
      return RemoteConfigManager.getCampaignVipFailed2Key();
    }


    public final String getShowBootLogKey() {
      return RemoteConfigManager.getShowBootLogKey();
    }


    public final String getAdmobTimeoutMSKey() {
      return RemoteConfigManager.getAdmobTimeoutMSKey();
    }


    public final String getCheckThemesTimeMinKey() {
      return RemoteConfigManager.getCheckThemesTimeMinKey();
    }


    public final String getShowFreeMethodMax2Key() {
      return RemoteConfigManager.getShowFreeMethodMax2Key();
    }


    /**
     * Yields the same name as getAdWindowMaxVisibleKey.
     */
    public final String getAdWindowMaxVisibleKey2() {
      return RemoteConfigManager.getAdWindowMaxVisibleKey2();
    }


    public final String getShouldClearNewThemeHintKey() {
      return RemoteConfigManager.getShouldClearNewThemeHintKey();
    }


    public final String getShowPTutorialOnStartKey() {
      return RemoteConfigManager.getShowPTutorialOnStartKey();
    }


    public final String getAdEnabledApplyThemeKey() {
      return RemoteConfigManager.getAdEnabledApplyThemeKey();
    }


    public final String getClickWidgetToChangeKey() {
      return RemoteConfigManager.getClickWidgetToChangeKey();
    }


    public final String getShowQuitDialogKey() {
      return RemoteConfigManager.getShowQuitDialogKey();
    }


    public final String getAdEnabledAppDrawer2Key() {
      return RemoteConfigManager.getAdEnabledAppDrawer2Key();
    }


    public final String getCountToLockWidgetKey() {
      return RemoteConfigManager.getCountToLockWidgetKey();
    }


    public final String getShowRateUsMax2Key() {
      return RemoteConfigManager.getShowRateUsMax2Key();
    }


    public final String getAdEnabledAppOpenKey() {
      return RemoteConfigManager.getAdEnabledAppOpenKey();
    }


    public final String getCountToR4pKey() {
      return RemoteConfigManager.getCountToR4pKey();
    }


    public final String getShowSetHomeMax2Key() {
      return RemoteConfigManager.getShowSetHomeMax2Key();
    }


    public final String getAdEnabledConfigThemeKey() {
      return RemoteConfigManager.getAdEnabledConfigThemeKey();
    }


    public final String getDisplayCountDownKey() {
      return RemoteConfigManager.getDisplayCountDownKey();
    }


    public final String getShowTiredOfVideosKey() {
      return RemoteConfigManager.getShowTiredOfVideosKey();
    }


    public final String getAdEnabledExitBanner2Key() {
      return RemoteConfigManager.getAdEnabledExitBanner2Key();
    }


    public final String getDisplayEarnPointsDialogKey() {
      return RemoteConfigManager.getDisplayEarnPointsDialogKey();
    }


    public final String getShowTiredOfVideosIntervalKey() {
      return RemoteConfigManager.getShowTiredOfVideosIntervalKey();
    }


    public final String getAdEnabledExitInterstitialKey() {
      return RemoteConfigManager.getAdEnabledExitInterstitialKey();
    }


    public final String getDisplayLastMinuteDiscountKey() {
      return RemoteConfigManager.getDisplayLastMinuteDiscountKey();
    }


    public final String getTestKey() {
      return RemoteConfigManager.getTestKey();
    }


    public final String getAdEnabledGoPremiumV2Key() {
      return RemoteConfigManager.getAdEnabledGoPremiumV2Key();
    }


    public final String getDisplayOriginalPriceKey() {
      return RemoteConfigManager.getDisplayOriginalPriceKey();
    }


    public final String getToManyAdsCurrenciesKey() {
      return RemoteConfigManager.getToManyAdsCurrenciesKey();
    }


    public final String getAdEnabledOnResumeKey() {
      return RemoteConfigManager.getAdEnabledOnResumeKey();
    }


    public final String getDisplayPushHomeSetKey() {
      return RemoteConfigManager.getDisplayPushHomeSetKey();
    }


    public final String getTutorialBlogListKey() {
      return RemoteConfigManager.getTutorialBlogListKey();
    }


    public final String getAdEnabledResumeArisPageKey() {
      return RemoteConfigManager.getAdEnabledResumeArisPageKey();
    }


    public final String getDisplaySetDefaultHomeDialogKey() {
      return RemoteConfigManager.getDisplaySetDefaultHomeDialogKey();
    }


    public final String getTutorialDefaultHomeKey() {
      return RemoteConfigManager.getTutorialDefaultHomeKey();
    }


    public final String getAdGapApplyThemeKey() {
      return RemoteConfigManager.getAdGapApplyThemeKey();
    }


    public final String getEnableApplyThemeFreeKey() {
      return RemoteConfigManager.getEnableApplyThemeFreeKey();
    }


    public final String getUnlockPluginPremium1stKey() {
      return RemoteConfigManager.getUnlockPluginPremium1stKey();
    }


    public final String getAdGapAppDrawerKey() {
      return RemoteConfigManager.getAdGapAppDrawerKey();
    }


    public final String getEnableLoadRewardOnStartKey() {
      return RemoteConfigManager.getEnableLoadRewardOnStartKey();
    }


    public final String getUsePopupNewThemeKey() {
      return RemoteConfigManager.getUsePopupNewThemeKey();
    }


    public final String getAdGapArisOnResumeKey() {
      return RemoteConfigManager.getAdGapArisOnResumeKey();
    }


    public final String getFreeTrailMinKey() {
      return RemoteConfigManager.getFreeTrailMinKey();
    }


    public final String getUseVideoForRewardOnlyKey() {
      return RemoteConfigManager.getUseVideoForRewardOnlyKey();
    }


    /**
     * Yields the same name as getAdGapWindowKey.
     */
    public final String getAdGapWindowKey2() {
      return RemoteConfigManager.getAdGapWindowKey2();
    }


    public final String getGoldToPremiumKey() {
      return RemoteConfigManager.getGoldToPremiumKey();
    }


    public final String getWppAppPkgNameKey() {
      return RemoteConfigManager.getWppAppPkgNameKey();
    }


    /**
     * Yields the same name as getAdGapWindowReloadKey.
     */
    public final String getAdGapWindowReloadKey2() {
      return RemoteConfigManager.getAdGapWindowReloadKey2();
    }


    public final String getGoPremiumAfterAdsGapKey() {
      return RemoteConfigManager.getGoPremiumAfterAdsGapKey();
    }


    public final String getWidgetFreeMethodMaxKey() {
      return RemoteConfigManager.getWidgetFreeMethodMaxKey();
    }


    public final String getAdGapOnEnterKey() {
      return RemoteConfigManager.getAdGapOnEnterKey();
    }


    public final String getGpaaOffsetKey() {
      return RemoteConfigManager.getGpaaOffsetKey();
    }


    public final String getWindowAdEnabledKey() {
      return RemoteConfigManager.getWindowAdEnabledKey();
    }


    public final String getAdGapExitInterstitialKey() {
      return RemoteConfigManager.getAdGapExitInterstitialKey();
    }


    public final String getGoPremiumAfterResumeAdGapKey() {
      return RemoteConfigManager.getGoPremiumAfterResumeAdGapKey();
    }


    public final String getXadIdKey() {
      return RemoteConfigManager.getXadIdKey();
    }


    public final String getAdGapOnResumeKey() {
      return RemoteConfigManager.getAdGapOnResumeKey();
    }


    public final String getGoPremiumOnWidgetMethodKey() {
      return RemoteConfigManager.getGoPremiumOnWidgetMethodKey();
    }


    public final String getAdGapGoPremiumKey() {
      return RemoteConfigManager.getAdGapGoPremiumKey();
    }


    public final String getHasReceivedRemoteConfigKey() {
      return RemoteConfigManager.getHasReceivedRemoteConfigKey();
    }


    public final String getAdGapWindowKey() {
      return RemoteConfigManager.getAdGapWindowKey();
    }


    public final String getHourToDisplayUnlockKey() {
      return RemoteConfigManager.getHourToDisplayUnlockKey();
    }


    public final String getAdGapWindowReloadKey() {
      return RemoteConfigManager.getAdGapWindowReloadKey();
    }


    public final String getIsConfigAvailableKey() {
      return RemoteConfigManager.getIsConfigAvailableKey();
    }


    public final String getAdIdAppDrawerKey() {
      return RemoteConfigManager.getAdIdAppDrawerKey();
    }


    public final String getItAdHasBaseEcpmKey() {
      return RemoteConfigManager.getItAdHasBaseEcpmKey();
    }


    public final String getAdIdAppOpenKey() {
      return RemoteConfigManager.getAdIdAppOpenKey();
    }


    /**
     * Creates the shared manager on the first call and returns that same manager afterwards,
     * unless setInstance swaps it or clears it to null. Creating the manager does not touch
     * Firebase: its client is built on its first lookup.
     */
    public final RemoteConfigManager getInstance() {
      // The field is checked through the outer getter, so a manager stored earlier with
      // setInstance is kept rather than replaced.
      if (RemoteConfigManager.getInstance() == null) {
        RemoteConfigManager.setInstance(new RemoteConfigManager());
      }

      // Read back through the static getter instead of keeping the new object in a local. Whatever
      // the field holds at this moment is what the caller receives.
      RemoteConfigManager result = RemoteConfigManager.getInstance();
      // The instance is read again after creation. The else branch ends by throwing, and throwing
      // a null reference raises a NullPointerException if Intrinsics.throwNpe has not thrown first.
      if (result != null) {
        // The usual path: after the check above, the field holds a manager.
        return result;
      } else {
        Intrinsics.throwNpe();
        throw (RuntimeException) null;
      }
    }


    /**
     * Yields the same name as getAdIdWindowKey, so either forwarder addresses one parameter.
     */
    public final String getAdIdWindowKey2() {
      return RemoteConfigManager.getAdIdWindowKey2();
    }


    /**
     * Forwards like the rest. The name carries no type, so the caller's choice of getString,
     * getBoolean, getInt or a per-app getter decides how its stored value is read.
     */
    public final String getKeyboardAsDfLangsKey() {
      return RemoteConfigManager.getKeyboardAsDfLangsKey();
    }

  }
}
