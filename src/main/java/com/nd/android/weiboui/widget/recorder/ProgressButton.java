/*
 * Draws a clockwise arc from the top over whatever the View itself draws, sweeping the share that
 * progress is of max.
 */
package com.nd.android.weiboui.widget.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带进度的圆形按钮：进度为一圈弧线，画在背景上
 */
public class ProgressButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(0x2e, 0x8b, 0xe6));
        setClickable(true);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress > 0 && mMax > 0) {
            // Inset by half the stroke width so the line is not clipped at the view edges.
            float inset = mPaint.getStrokeWidth() / 2;
            mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // Progress above max is capped at a full circle; with max 100 and progress 25 the
            // sweep is 360 * 25 / 100 = 90 degrees, ending at the right.
            canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mPaint);
        }
    }
}
