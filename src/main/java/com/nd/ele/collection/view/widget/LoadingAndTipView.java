/*
 * Only forwards the two standard view constructors, so layouts can use this package's class name
 * while all loading and tip behavior stays in the parent view.
 */
package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 覆盖在列表上的加载中与提示（带图标、点击重试）视图
 */
public class LoadingAndTipView extends com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView {

    public LoadingAndTipView(Context context) {
        super(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
