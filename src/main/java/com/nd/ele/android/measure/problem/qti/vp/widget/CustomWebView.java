/*
 * A WebView subclass with the two standard constructors, so it can be created in code or inflated
 * from layout XML.
 */
package com.nd.ele.android.measure.problem.qti.vp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示互动题播放器页面的 WebView
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
