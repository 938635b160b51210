/*
 * Draws a full background circle with a progress arc over it, sized to the view and redrawn
 * whenever setPerCent changes the stored percentage.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 环形进度（百分比）
 */
public class RingProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPerCent;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setPerCent(int perCent) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        mPerCent = Math.max(0, Math.min(100, perCent));
        invalidate();
    }

    public int getPerCent() {
        return mPerCent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside the view bounds; a non-square view
        // draws an ellipse.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.ele_etc_color_5));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.ele_etc_color_14));
        // Starts at 12 o'clock and sweeps clockwise; 25 percent gives 90 degrees, ending at 3
        // o'clock.
        canvas.drawArc(mOval, -90, 360f * mPerCent / 100, false, mPaint);
    }
}
