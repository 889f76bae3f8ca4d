// Stand-in for com.cjj.MaterialProgressDrawable (MaterialRefreshLayout library, not served by any
// registry): a round spinner that draws an arc on a filled circle and, once started, turns it.
package com.cjj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

public class MaterialProgressDrawable extends Drawable implements Animatable {

    public static final int LARGE = 0;
    public static final int DEFAULT = 1;

    private static final long FRAME_MS = 16;
    private static final float DEGREES_PER_FRAME = 6;

    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = {0xff000000};
    private int mSize;
    private float mStartTrim;
    private float mEndTrim;
    private float mRotation;
    private int mAlpha = 255;
    private boolean mRunning;

    private final Runnable mAnimation = new Runnable() {
        @Override
        public void run() {
            // Once started, the arc here only turns at a fixed six degrees a frame and keeps its
            // length, whereas the library's spinner also grows and shrinks the arc as it turns.
            mRotation = (mRotation + DEGREES_PER_FRAME / 360f) % 1f;
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    };

    public MaterialProgressDrawable(Context context, View parent) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        updateSizes(DEFAULT);
    }

    /**
     * LARGE is 56dp across with a 3dp ring, DEFAULT 40dp with a 2.5dp ring.
     */
    public void updateSizes(int size) {
        mSize = (int) ((size == LARGE ? 56 : 40) * mDensity);
        mPaint.setStrokeWidth((size == LARGE ? 3f : 2.5f) * mDensity);
        invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        mColors = colors;
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Start and end of the arc as parts of a full turn (0 to 1).
     */
    public void setStartEndTrim(float startAngle, float endAngle) {
        mStartTrim = startAngle;
        mEndTrim = endAngle;
        invalidateSelf();
    }

    /**
     * Rotation of the arc as a part of a full turn.
     */
    public void setProgressRotation(float rotation) {
        mRotation = rotation;
        invalidateSelf();
    }

    /**
     * Does nothing in this stub, so no arrowhead is ever drawn; the library's drawable draws and
     * scales an arrow at the end of the arc.
     */
    public void setArrowScale(float scale) {
    }

    public void showArrow(boolean show) {
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        mBackgroundPaint.setAlpha(mAlpha);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mBackgroundPaint);

        float inset = radius * 0.4f;
        RectF arcBounds = new RectF(bounds);
        arcBounds.inset(inset, inset);
        // Only the first colour of the scheme is drawn, whereas the library's spinner moves
        // through all the given colours while it runs.
        mPaint.setColor(mColors[0]);
        mPaint.setAlpha(mAlpha);
        float sweep = (mEndTrim - mStartTrim) * 360;
        canvas.drawArc(arcBounds, (mStartTrim + mRotation) * 360 - 90, sweep, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            scheduleSelf(mAnimation, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(mAnimation);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }
}
