/*
 * Starts the app's launcher activity under Robolectric with native graphics, walks the resulting
 * view tree to print each visible non-empty text, and renders the screen into a 720×1280 bitmap
 * saved as a PNG. If a dialog is showing once the activity has started, its texts are printed as
 * well and it is drawn over a dimmed copy of the screen. The draw helper measures and lays out
 * each view itself before drawing it, because these windows are not attached to a real display.
 */
package com.zenvivik.eventnote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): runs the launcher activity of the manifest in Robolectric, prints
 * the texts on the screen and in an open dialog, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // window's decor view holds the inflated layout.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        // Runs whatever the activity posted while starting, such as a dialog it opens, before the
        // screen is read.
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        System.out.println("Started " + launcher.getName());
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(screen, canvas, 720, 1280);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            View dialogView = dialog.getWindow().getDecorView();
            printTexts(dialogView);
            // Black at alpha 120 of 255 dims the screen already drawn, so the dialog stands out on
            // top of it.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            // 40 + 640 + 40 = 720, so the 640 px wide dialog sits centred; 400 px down places it
            // in the upper middle of the screen.
            canvas.translate(40, 400);
            draw(dialogView, canvas, 640, 0);
            canvas.restore();
        }
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        controller.pause().stop().destroy();
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // A height of 0 means wrap: the view chooses its own height up to 480 px, as the dialog
        // does. Any other height is forced exactly.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height == 0
                ? View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
