/*
 * Starts the backend server from TestSupport, then launches the manifest's launcher activity under
 * Robolectric and lets the main looper and network threads run for a while. It then prints every
 * visible, non-empty text and writes a PNG of the window's decor view.
 */
package com.neusoft.gopayjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way Android does: the backend replacement, then the launcher activity of the
 * manifest. Prints the texts on the screen and saves a screenshot as target/launch.png. Not part
 * of the test run (it asserts nothing): mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Started first, so requests made while the activity starts find the backend up.
        TestSupport.startServer();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Resolves the launcher activity from the manifest, so the test follows whatever activity
        // the manifest declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();

        // let the server's answers arrive and the frames run
        for (int i = 0; i < 20; i++) {
            // Each of the 20 rounds moves the looper clock 100 ms and then sleeps 50 ms of real
            // time. That gives about 2 s of posted work and 1 s for network threads to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        View decor = activity.getWindow().getDecorView();
        System.out.println("Launched " + type.getName() + "; texts on the screen:");
        printTexts(decor);

        // The bitmap takes the decor's laid-out size; native graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        // The visible-rect check drops texts scrolled or clipped out of the window.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
