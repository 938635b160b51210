/*
 * Forwards both view constructors to the shared SwipeRefreshLayoutPlus, so layouts can name this
 * package's class while refresh and load-more behavior come from the parent.
 */
package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新，另加上拉加载更多（同测评公共控件的 SwipeRefreshLayoutPlus）
 */
public class SwipeRefreshLayoutPlus extends com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus {

    public SwipeRefreshLayoutPlus(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
