package com.hack.launcher.hud;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: README's start command. It plays the device (a few sample apps, battery and memory), starts the
 * launcher through create, start, resume and visible, lets three seconds pass, closes the first-start
 * tutorial with a tap, prints what its window shows and saves a screenshot to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class LauncherStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] apps = {{"Calculator", "com.example.calculator"}, {"Camera", "com.example.camera"},
                {"Browser", "com.example.browser"}, {"Alarm", "com.example.alarm"}, {"1Password", "com.example.onepass"},
                {"Maps", "com.example.maps"}};
        for (String[] a : apps) {
            Device.installApp(app, a[0], a[1]);
        }
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 76).putExtra("scale", 100));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Device.resetServices();
        LauncherActivity activity = Device.startLauncher();
        View root = activity.getWindow().getDecorView();
        Device.passTime(3000);
        // The first start shows the plugin tutorial over the screen: a tap outside closes it.
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
        Device.passTime(1000);
        StringBuilder out = new StringBuilder("== The launcher's window ==\n");
        Device.dump(root, 0, out);
        System.out.println(out);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/launcher.png");
    }
}
