/*
 * Draws a thin divider below each list item except at the given adapter positions. getItemOffsets
 * reserves the divider's height under the item and onDraw paints a rectangle in that space. Both
 * go through hasDivider, so the reserved space and the drawing always match.
 */
package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_im.R;

/**
 * 列表项下的细分隔线，给出的位置下不画
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int[] mNoDividerPositions;

    public SimpleDividerItemDecoration(Resources resources, int... noDividerPositions) {
        mPaint.setColor(resources.getColor(R.color.im_chat_recent_divider));
        // About one dp. For example, density 2.0 gives 2 px, 1.5 gives 1 px, and 0.75 truncates to
        // 0, which is raised to 1.
        mHeight = Math.max(1, (int) resources.getDisplayMetrics().density);
        // The varargs array is kept as given. With no positions, every item gets a divider.
        mNoDividerPositions = noDividerPositions;
    }

    private boolean hasDivider(int position) {
        for (int noDivider : mNoDividerPositions) {
            if (noDivider == position) {
                return false;
            }
        }
        // Views with no adapter position get no divider.
        return position != RecyclerView.NO_POSITION;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view)) ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child))) {
                // Spans the width inside the parent's horizontal padding, from the child's bottom
                // down mHeight pixels.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
