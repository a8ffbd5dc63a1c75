package com.zenvivik.eventnote.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.zenvivik.eventnote.listener.OnDrawChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A white sheet drawn on with a finger. Mode 0 is the brush, mode 1 the eraser, which paints
 * white. Each finger stroke is one path that undo, redo and erase act on.
 */
public class SketchView extends View {

    private static final int STROKE = 0;

    private static final float TOUCH_TOLERANCE = 4;

    /**
     * The finished strokes, oldest first, each with the paint it was drawn with.
     */
    private final List<Pair<Path, Paint>> mPaths = new ArrayList<>();
    /**
     * Strokes taken back by undo, the latest last. A new stroke clears them.
     */
    private final List<Pair<Path, Paint>> mUndonePaths = new ArrayList<>();

    private Path  mPath;
    private Paint mPaint;
    private float mX;
    private float mY;
    private int   mMode       = STROKE;
    private int   mStrokeSize = 6;
    private int   mEraserSize = 50;

    private OnDrawChangedListener mOnDrawChangedListener;

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawChangedListener(OnDrawChangedListener listener) {
        mOnDrawChangedListener = listener;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * Sets the width in pixels of the brush (mode 0) or the eraser (mode 1) for the next strokes.
     */
    public void setSize(int size, int mode) {
        if (mode == STROKE) {
            mStrokeSize = size;
        } else {
            mEraserSize = size;
        }
    }

    public List<Pair<Path, Paint>> getPaths() {
        return mPaths;
    }

    public int getUndoneCount() {
        return mUndonePaths.size();
    }

    public void undo() {
        if (mPaths.size() > 0) {
            mUndonePaths.add(mPaths.remove(mPaths.size() - 1));
            changed();
        }
    }

    public void redo() {
        if (mUndonePaths.size() > 0) {
            mPaths.add(mUndonePaths.remove(mUndonePaths.size() - 1));
            changed();
        }
    }

    /**
     * Clears the sheet; nothing is left to undo or redo.
     */
    public void erase() {
        mPaths.clear();
        mUndonePaths.clear();
        changed();
    }

    /**
     * The drawing on white at the view's size; null while nothing is drawn or the view has no
     * size yet.
     */
    public Bitmap getBitmap() {
        if (mPaths.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawSketch(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSketch(canvas);
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath = new Path();
                mPaint = newPaint();
                mPath.moveTo(x, y);
                mX = x;
                mY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPath != null && (Math.abs(x - mX) >= TOUCH_TOLERANCE || Math.abs(y - mY) >= TOUCH_TOLERANCE)) {
                    // A curve through the midpoints smooths the stroke.
                    mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                    mX = x;
                    mY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPath != null) {
                    mPath.lineTo(x, y);
                    mPaths.add(new Pair<>(mPath, mPaint));
                    mUndonePaths.clear();
                    mPath = null;
                    changed();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPath = null;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(mMode == STROKE ? Color.BLACK : Color.WHITE);
        paint.setStrokeWidth(mMode == STROKE ? mStrokeSize : mEraserSize);
        return paint;
    }

    private void drawSketch(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (Pair<Path, Paint> path : mPaths) {
            canvas.drawPath(path.first, path.second);
        }
    }

    private void changed() {
        invalidate();
        if (mOnDrawChangedListener != null) {
            mOnDrawChangedListener.onDrawChanged();
        }
    }
}
