/*
 * Tests SketchView's stroke history without an activity. Touch sequences add paths, and undo and
 * redo move strokes between the drawn list and an undone count. A new stroke, eraser ones
 * included, drops the redo history, and erase empties both. A counter bumped by the draw-changed
 * listener checks that only actions that change the drawing notify.
 */
package com.zenvivik.eventnote.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SketchViewTest {

    private final SketchView view = new SketchView(RuntimeEnvironment.getApplication(), null);
    private int changes;

    /**
     * Each stroke is a down, a move to the midpoint and an up, with event times 0, 10 and 20 ms.
     */
    private void stroke(float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private void assertStrokes(int drawn, int undone) {
        assertEquals(drawn, view.getPaths().size());
        assertEquals(undone, view.getUndoneCount());
    }

    @Test
    public void strokesUndoRedoAndClear() {
        // Laying the view out at 200 by 200 gives it a size; getBitmap is null before any stroke
        // and returns a bitmap once strokes exist.
        view.layout(0, 0, 200, 200);
        view.setOnDrawChangedListener(() -> changes++);
        assertNull(view.getBitmap());

        stroke(10, 10, 100, 100);
        stroke(20, 150, 180, 150);
        assertStrokes(2, 0);
        // The third undo finds nothing left and changes nothing, so the counts stay at 0 drawn and
        // 2 undone.
        view.undo();
        view.undo();
        view.undo();
        assertStrokes(0, 2);
        view.redo();
        assertStrokes(1, 1);
        assertNotNull(view.getBitmap());

        // A new stroke, with the eraser too, drops what could be redone.
        view.setMode(1);
        stroke(50, 50, 60, 60);
        assertStrokes(2, 0);
        view.redo();
        assertStrokes(2, 0);

        view.erase();
        assertStrokes(0, 0);
        // Two strokes, two undos, a redo, a stroke and the clear; no-op undo/redo don't count.
        assertEquals(7, changes);
    }
}
