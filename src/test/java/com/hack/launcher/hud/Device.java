package com.hack.launcher.hud;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import com.android.billingclient.api.PlayStore;
import com.avos.avoscloud.AVStorage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigServer;
import com.ss.common.ads.AdsProvider;
import com.ss.common.campaign.CampaignManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

/** Plays the device for the runner and the tests: installs sample apps and reads the screen. */
public final class Device {

    private static ActivityController<LauncherActivity> launcher;

    private Device() {
    }

    /**
     * Empties the stand-ins' servers (remote config, Play store, storage) and clears their failure
     * switches; their state is static and outlives a test. Call first in a test's setup.
     */
    public static void resetServices() {
        RemoteConfigServer.clear();
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        PlayStore.reset();
        AVStorage.reset();
        AVStorage.setFailSaves(false);
        AdsProvider.setLoadFailure(null, 0);
        AdsProvider.setNoInterstitial(false);
        CampaignManager.setLoadFailure(null);
        CampaignManager.setNoCampaign(false);
    }

    /** Puts remote config values on the stand-in server and activates them. */
    public static void remoteConfig(String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            RemoteConfigServer.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /**
     * Starts the launcher as the system does (create, start, resume, visible) and runs what it posted.
     * Frames come every 16 ms of the test's clock: the HUD's bars animate for ever, and frames that
     * moved the clock by themselves would never let idleFor end.
     */
    public static LauncherActivity startLauncher() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        idle();
        return launcher.get();
    }

    /** Closes the launcher started by startLauncher, so it leaves EventBus; call in a test's teardown. */
    public static void stopLauncher() {
        if (launcher != null) {
            launcher.pause().stop().destroy();
            launcher = null;
        }
    }

    /** Installs a launchable app with one MAIN/LAUNCHER activity; returns its package name. */
    public static String installApp(Context context, String label, String packageName) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        addLauncherActivity(context, app, ".Main", label);
        return packageName;
    }

    /** Adds a MAIN/LAUNCHER activity, named the package plus suffix, to an installed app. */
    public static void addLauncherActivity(Context context, ApplicationInfo app, String suffix, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName component = new ComponentName(app.packageName, app.packageName + suffix);
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Lets 500 ms of the test's clock pass a frame at a time, running every frame and task that falls due. */
    public static void idle() {
        passTime(500);
    }

    /**
     * Lets time pass in 16 ms steps: one long idleFor jumps to its end and runs a single round of
     * what fell due, so chains of posted work and animations would lag behind.
     */
    public static void passTime(int millis) {
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** One line a view: depth, class, id name, text and visibility. */
    public static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            String name = String.valueOf(view.getId());
            // Resource ids carry a package byte; generated ids have none and are printed as numbers.
            if ((view.getId() >>> 24) != 0) {
                try {
                    name = view.getResources().getResourceEntryName(view.getId());
                } catch (Exception ignored) {
                }
            }
            out.append(" #").append(name);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(" [").append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getAlpha() < 1f) {
            out.append(" alpha ").append(view.getAlpha());
        }
        out.append(']');
        if (view.getVisibility() == View.INVISIBLE) {
            out.append(" (invisible)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
