/*
 * Draws a ring chart: each PieData gets an arc whose sweep is its share of the summed values,
 * drawn clockwise from the top, with an optional title at the center. The setters replace the data
 * or title and invalidate, so the next onDraw uses the new state.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.ele.android.exp.wq.model.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：每块按数量占比画一段环，中间写标题
 */
public class PieChartView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private List<PieData> mPieDataList = new ArrayList<>();
    private String mCenterTitle;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterTitle(String centerTitle) {
        mCenterTitle = centerTitle;
        invalidate();
    }

    public String getCenterTitle() {
        return mCenterTitle;
    }

    public void setPieDataList(List<PieData> pieDataList) {
        // A null list becomes empty so onDraw can iterate without checks; a non-null list is kept
        // by reference, so later edits to it appear on the next draw.
        mPieDataList = pieDataList == null ? new ArrayList<PieData>() : pieDataList;
        invalidate();
    }

    public List<PieData> getPieDataList() {
        return mPieDataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = 0;
        for (PieData data : mPieDataList) {
            total += data.getValue();
        }
        // The ring fits the shorter side and is centered, and the oval is inset by half the stroke
        // so the stroke's outer edge meets that square; for a 300×200 view, size 200, stroke about
        // 33.3, oval left 50 + 16.7 = 66.7.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 6;
        mOval.set((getWidth() - size) / 2 + stroke / 2, (getHeight() - size) / 2 + stroke / 2,
                (getWidth() + size) / 2 - stroke / 2, (getHeight() + size) / 2 - stroke / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // Canvas angles start at three o'clock, so -90 begins the first arc at twelve o'clock.
        float start = -90;
        for (PieData data : mPieDataList) {
            // A zero total gives zero sweeps instead of dividing by zero; values 1 and 3 give
            // sweeps of 90 and 270.
            float sweep = total == 0 ? 0 : 360f * data.getValue() / total;
            mPaint.setColor(data.getColor());
            canvas.drawArc(mOval, start, sweep, false, mPaint);
            start += sweep;
        }
        if (mCenterTitle != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(stroke / 2);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The y passed is the text baseline, so the title sits slightly above the exact
            // center.
            canvas.drawText(mCenterTitle, getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }
}
