/*
 * Tab label that switches its text color with its selected state and, while selected, draws the
 * given drawable as a 2 dp line along its bottom edge.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.nd.social.nnv.library.util.DisplayUtil;

/**
 * 栏目标签：选中时换色，并在底部画出指示线
 */
public class NewsTabItemView extends TextView {

    private Drawable mLine;
    private int mDefColor;
    private int mSelectedColor;
    private final int mLineHeight;

    public NewsTabItemView(Context context) {
        super(context);
        // dip2px rounds to the nearest pixel, so density 1.5 gives 3 px.
        mLineHeight = DisplayUtil.dip2px(context, 2);
    }

    public void initView(Drawable line, int defColor, int selectedColor) {
        mLine = line;
        mDefColor = defColor;
        mSelectedColor = selectedColor;
        // The color is applied at once because setSelected may already have run before this call.
        setTextColor(isSelected() ? selectedColor : defColor);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Before initView both colors are 0, so this sets text color 0.
        setTextColor(selected ? mSelectedColor : mDefColor);
        // invalidate forces onDraw, so the line appears or disappears with the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected() && mLine != null) {
            // Bounds are reset on every draw, so the line follows any change in size.
            mLine.setBounds(0, getHeight() - mLineHeight, getWidth(), getHeight());
            mLine.draw(canvas);
        }
    }
}
