/*
 * Item decoration that reserves a strip of mDividerHeight pixels after each row and paints it in
 * one color. getItemOffsets makes the room and onDraw fills it, so both must read the orientation
 * the same way: HORIZONTAL puts the strip below the child, and any other value puts it to the
 * child's right.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行之间的分隔线：HORIZONTAL 为每行下一条横线，VERTICAL 为每行右边一条竖线
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    /**
     * Anti-aliased paint whose color, set once in the constructor, is the only style applied.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // For a child spanning 0 to 300 across with bottom 120 and a height of 2, this
                // fills 0,120 to 300,122, the space getItemOffsets left below it.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDividerHeight, mPaint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerHeight, child.getBottom(), mPaint);
            }
        }
    }
}
