package com.hack.launcher.hud;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: README's start command. It plays the device (a few sample apps), starts the
 * launcher through create, start, resume and visible, and prints what its window shows; it also
 * saves a screenshot to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        Device.resetServices();
        LauncherActivity activity = Device.startLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("== The launcher's window ==\n");
        Device.dump(root, 0, out);
        System.out.println(out);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/launcher.png");
    }
}
