package com.zenvivik.eventnote.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivik.eventnote.R;

/**
 * A line across the middle that waves while recording and lies flat otherwise.
 */
public class AudioLineView extends View {

    private static final long FRAME_DELAY = 40;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path  mPath  = new Path();
    private boolean mStart;
    private float   mPhase;

    public AudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.md_pink_400));
    }

    /**
     * Starts the wave (true) or lays the line flat (false).
     */
    public void setStart(boolean start) {
        mStart = start;
        invalidate();
    }

    /**
     * Whether the wave is running.
     */
    public boolean start() {
        return mStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = mStart ? getHeight() / 3f : 0;
        mPath.reset();
        mPath.moveTo(0, middle);
        for (int x = 0; x <= width; x += 4) {
            // Two periods across the view, shifted a little each frame.
            double angle = 4 * Math.PI * x / Math.max(width, 1) + mPhase;
            mPath.lineTo(x, middle + (float) (amplitude * Math.sin(angle)));
        }
        canvas.drawPath(mPath, mPaint);
        if (mStart) {
            mPhase += 0.3f;
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
