/*
 * Grid view meant to sit inside a scrolling parent. It measures itself at the height of all its
 * rows and leaves scrolling to the parent.
 */
package com.nd.android.voteui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动视图中的网格：按全部内容的高度展开，自己不滚动
 */
public class StaticGridView extends GridView {

    public StaticGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height is replaced with a very large AT_MOST limit, so GridView measures
        // every row. Shifting by 2 keeps the size inside MeasureSpec's 30-bit size field.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
