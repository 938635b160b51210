/*
 * Draws a divider strip in the configured color and height under each visible row whose adapter
 * position is at or past the header count, so header rows get none. The color and height are read
 * once in the constructor, and onDraw repaints the strips on each redraw of the RecyclerView.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 会话项之间的分隔线（头部之后才有）
 */
public class RecentContactItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeaderCount;
    private final int mHeight;

    public RecentContactItemDecoration(Context context, int headerCount) {
        mHeaderCount = headerCount;
        mPaint.setColor(ContextCompat.getColor(context, R.color.im_chat_recent_divider));
        mHeight = context.getResources().getDimensionPixelSize(R.dimen.im_chat_recent_divider_height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Positions below mHeaderCount are headers and are skipped. A child that is being
            // removed reports NO_POSITION (-1), which is also below any non-negative header count.
            if (parent.getChildAdapterPosition(child) >= mHeaderCount) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
