/*
 * Linear layout manager for the album list that only passes its constructor arguments to
 * LinearLayoutManager and adds no behaviour of its own.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 相册列表的线性布局。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
