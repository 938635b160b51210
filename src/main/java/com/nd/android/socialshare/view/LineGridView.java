/*
 * Draws grid separators after the children: each cell gets a light grey line along its right edge
 * and along its bottom edge.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 格子之间画有分隔线的 GridView
 */
public class LineGridView extends GridView {

    private final Paint mPaint = new Paint();

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines lie on top of them.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only right and bottom edges are drawn, so the grid's outer left and top borders stay
            // bare.
            canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mPaint);
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mPaint);
        }
    }
}
