/*
 * Draws a pill-shaped bar: a full-width gray rounded background, then a primary-colored rounded
 * fill whose width tracks a 0 to 100 progress set through setProgress, which triggers a redraw.
 */
package com.ixrenix.android.webApp.ui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixrenix.android.webApp.R;

/**
 * 圆角进度条（0~100），用于"已售xx%"
 */
public class RxTextRoundProgressBar extends View {

    private static final float MAX = 100f;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();
    private float mProgress;

    public RxTextRoundProgressBar(Context context) {
        super(context);
    }

    public RxTextRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamps to the range, e.g. 150 becomes 100 and -5 becomes 0, then requests a redraw.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        //背景
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.background_light_gary));
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        //进度
        if (mProgress > 0) {
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            // Fill width is never less than the height, so small values still draw a full circle:
            // width 300, height 20, progress 2 gives 6, widened to 20.
            mRect.set(0, 0, Math.max(getHeight(), getWidth() * mProgress / MAX), getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
