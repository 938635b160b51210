/*
 * Inflates a layout once and hands out that same view as a custom empty state.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 自定义的空状态视图（由布局建成）
 */
public class EmptyView {

    private final View mView;

    public EmptyView(Context context, int layoutRes) {
        // The layout is inflated with no parent, so its root's own layout parameters are dropped,
        // and whoever adds the view supplies new ones.
        mView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public View getView() {
        return mView;
    }
}
