/*
 * Pull-to-refresh layout that sets its progress spinner colours from two app colour resources when
 * constructed.
 */
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.nd.app.factory.women.voice.R;

/**
 * 学习平台页面的下拉刷新：默认用学习平台的主题色
 */
public class EuiSwipeRefreshLayout extends SwipeRefreshLayout {

    public EuiSwipeRefreshLayout(Context context) {
        // Delegates to the two-argument constructor, so the colours are applied whichever
        // constructor is used.
        this(context, null);
    }

    public EuiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.eui_refresh_color_1, R.color.eui_refresh_color_2);
    }
}
