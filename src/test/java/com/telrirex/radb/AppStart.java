/*
 * Launches MainActivity under Robolectric and runs the main looper for a set number of seconds. It
 * then prints each visible non-empty text and draws the decor view into a PNG file. The looper
 * loop lets posted and delayed work, including results from other threads, reach the screen before
 * the capture. Native graphics mode lets the bitmap receive real drawn pixels.
 */
package com.telrirex.radb;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrirex.radb.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under Robolectric (README: mvn -B test -Dtest=AppStart): launches MainActivity,
 * keeps it running for a few seconds, prints the texts on screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The duration comes from the system property start.seconds, default 5; for example,
        // -Dstart.seconds=2 makes the loop run for 2000 ms.
        final long end = System.currentTimeMillis() + Long.getLong("start.seconds", 5) * 1000;
        while (System.currentTimeMillis() < end) {
            // idle runs the tasks due now, and the sleep lets real time pass so delayed tasks and
            // other threads can advance.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = controller.get().getWindow().getDecorView();
        printTexts(root);
        // The size is the laid-out decor view, set by the 411x891 dp qualifiers. The target
        // directory must already exist for the file to be written.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
        controller.pause().stop().destroy();
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[screen] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
