/*
 * ImageView for the floating icon; the (Context, AttributeSet) constructor is the one layout
 * inflation uses when the view is declared in XML.
 */
package com.nd.sdp.android.module.mutual.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 学习首页的悬浮图标（没有悬浮图标的信息时不显示）
 */
public class HomeFloatingView extends ImageView {

    public HomeFloatingView(Context context) {
        super(context);
    }

    public HomeFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
