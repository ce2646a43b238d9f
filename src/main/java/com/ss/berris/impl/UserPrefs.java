package com.ss.berris.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored state. Premium is two bits: the single product owned and VIP owned.
 */
public final class UserPrefs {

    private static final String SINGLE_OWNED = "single_sku_owned";
    private static final String VIP_OWNED = "vip_sku_owned";
    private static final String FIRST_LAUNCH_TIME = "first_launch_time";

    private final SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        if (!prefs.contains(FIRST_LAUNCH_TIME)) {
            prefs.edit().putLong(FIRST_LAUNCH_TIME, System.currentTimeMillis()).apply();
        }
    }

    /** The single product is owned. */
    public boolean isPremium() {
        return prefs.getBoolean(SINGLE_OWNED, false);
    }

    public boolean isVip() {
        return prefs.getBoolean(VIP_OWNED, false);
    }

    /** Any purchase: single or VIP. */
    public boolean isPremiumUser() {
        return isPremium() || isVip();
    }

    public void setPremium(boolean owned) {
        setSingleSkuOwned(owned);
    }

    public void setSingleSkuOwned(boolean owned) {
        prefs.edit().putBoolean(SINGLE_OWNED, owned).apply();
    }

    public void setVip(boolean owned) {
        setVipSkuOwned(owned);
    }

    public void setVipSkuOwned(boolean owned) {
        prefs.edit().putBoolean(VIP_OWNED, owned).apply();
    }

    public void setDefaultHomeRequested(boolean requested) {
        prefs.edit().putBoolean("default_home_requested", requested).apply();
    }

    public int getEarnedPoints() {
        return prefs.getInt("earned_points", 0);
    }

    public void addEarnedPoints(int points) {
        prefs.edit().putInt("earned_points", getEarnedPoints() + points).apply();
    }

    public long getPremiumStartTime() {
        return prefs.getLong("premium_start_time", 0L);
    }

    public long getFirstLaunchTime() {
        return prefs.getLong(FIRST_LAUNCH_TIME, 0L);
    }

    /** The new-user promotion runs for a day from the first launch. */
    public long getPromotionEndTime() {
        return prefs.getLong("promotion_end_time", getFirstLaunchTime() + 24 * 3600 * 1000L);
    }

    /** A stored setting by key, e.g. the wallpaper setting under the package name; null when unset. */
    public String get(String key) {
        return prefs.getString(key, null);
    }
}
