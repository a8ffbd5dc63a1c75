/*
 * Drives a sketch from the editor end to end under Robolectric. The editor's sketch button is
 * clicked, and the activity it asks to start for a result is built from that same intent. Strokes
 * are faked with touch events, and the undo, redo, clear, brush, eraser and back controls are
 * checked through view alphas, the sketch view's path list and popup windows. The result the
 * sketch activity sets is then handed back to the editor, so the last asserts check that the
 * editor lists a PNG attachment whose URI is the output URI from the start intent.
 */
package com.zenvivik.eventnote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.dao.NoteAttach;
import com.zenvivik.eventnote.views.SketchView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SketchActivityTest {

    /**
     * Sends one down, move, up sequence with one timestamp for all three events; the asserts below
     * count each such sequence as a single path in the sketch view.
     */
    private static void stroke(SketchView view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    /**
     * The asserts read a control's enabled state from its alpha: 1f when the action is available
     * and .4f when it is not, as redo is right after the first stroke.
     */
    private static float alpha(Activity activity, int id) {
        return activity.findViewById(id).getAlpha();
    }

    /** The size popup of the tool, with its seek bar set to progress. */
    private static PopupWindow sizePopup(Activity activity, int tool, int progress) {
        // getLatestPopupWindow returns the most recent popup the application showed, so the caller
        // must use a click that really opens one; the isShowing assert guards that.
        EditActivityTest.click(activity, tool);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((SeekBar) popup.getContentView().findViewById(R.id.brush_size_seek_bar)).setProgress(progress);
        return popup;
    }

    @Test
    public void sketchDrawsUndoesRedoesClearsAndBackSavesThePngTheEditorLists() {
        EditActivity editor = EditActivityTest.open(null);
        EditActivityTest.click(editor, R.id.tv_edit_sketch);
        // The sketch activity is built from the exact intent the editor started, so its
        // EXTRA_OUTPUT URI is the one the editor later expects back.
        ShadowActivity.IntentForResult start = shadowOf(editor).getNextStartedActivityForResult();
        SketchActivity activity = Robolectric.buildActivity(SketchActivity.class, start.intent).setup().get();
        SketchView sketch = activity.findViewById(R.id.sketch_view);

        stroke(sketch);
        assertEquals(1f, alpha(activity, R.id.iv_sketch_undo), 0);
        assertEquals(.4f, alpha(activity, R.id.iv_sketch_redo), 0);
        // Undoing the only stroke leaves no paths and flips the alphas: undo dims to .4f and redo
        // lights to 1f.
        EditActivityTest.click(activity, R.id.iv_sketch_undo);
        assertEquals(0, sketch.getPaths().size());
        assertEquals(.4f, alpha(activity, R.id.iv_sketch_undo), 0);
        assertEquals(1f, alpha(activity, R.id.iv_sketch_redo), 0);
        EditActivityTest.click(activity, R.id.iv_sketch_redo);
        assertEquals(1, sketch.getPaths().size());
        EditActivityTest.click(activity, R.id.iv_sketch_clear);
        assertEquals(0, sketch.getPaths().size());

        // Tapping the active brush opens its size popup; the eraser's first tap only switches.
        int half = ContextCompat.getDrawable(activity, R.drawable.circle).getIntrinsicWidth() / 2;
        // The asserts below expect progress 50 to size both the preview circle's layout width and
        // the next stroke's width to half the circle drawable's intrinsic width.
        PopupWindow brush = sizePopup(activity, R.id.iv_sketch_brush, 50);
        assertEquals(half, brush.getContentView().findViewById(R.id.brush_circle).getLayoutParams().width);
        stroke(sketch);
        // The clear above emptied the list, so this stroke is the only path and index 0 holds it;
        // second is its Paint.
        Paint paint = sketch.getPaths().get(0).second;
        assertEquals(half, paint.getStrokeWidth(), 0);
        // This first tap on the eraser only switches the mode to 1 and dims the brush; the second
        // tap inside sizePopup then opens the eraser's own popup, a different window from the
        // brush's.
        EditActivityTest.click(activity, R.id.iv_sketch_eraser);
        assertEquals(1, sketch.getMode());
        assertEquals(.4f, alpha(activity, R.id.iv_sketch_brush), 0);
        assertNotSame(brush, sizePopup(activity, R.id.iv_sketch_eraser, 80));

        // Back goes through onKeyDown; the test expects it both to finish the activity and to
        // write the PNG to the EXTRA_OUTPUT path.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        Uri output = start.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(output.getPath()).length() > 0);
        assertEquals(output, shadowOf(activity).getResultIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // receiveResult hands the sketch's result code and intent to the editor as if the activity
        // had returned, with the original start intent as the request.
        shadowOf(editor).receiveResult(start.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(EditActivityTest.info(editor, 1).startsWith("Sketch · "));
        // Back on the editor yields its attachments, and the first must be the PNG at the very URI
        // the sketch wrote.
        List<NoteAttach> attaches = EditActivityTest.back(editor);
        assertEquals("image/png", attaches.get(0).getMimeType());
        assertEquals(output.toString(), attaches.get(0).getUri());
    }
}
