/*
 * SwipeRefreshLayout that decides whether pull-to-refresh may start by checking a ScrollView set
 * through setScrollview, not its direct child.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 下拉刷新只在所给的 ScrollView 已滚到顶时生效
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private ScrollView mScrollView;

    public SwipeRefreshLayoutPlus(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollview(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public boolean canChildScrollUp() {
        // Any scroll offset above 0 means the scroll view can still move up, which blocks the
        // refresh gesture. With no scroll view set, the default check of the direct child applies.
        if (mScrollView != null) {
            return mScrollView.getScrollY() > 0;
        }
        return super.canChildScrollUp();
    }
}
