/*
 * Adds no behavior to RelativeLayout. The two constructors let it be created in code and from XML,
 * where layout inflation calls the AttributeSet one.
 */
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 随窗口(软键盘)改变大小的根布局
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
