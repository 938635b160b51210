/*
 * A ViewPager whose touch handling swallows IllegalArgumentException from the base class. It
 * returns false, so the event counts as neither intercepted nor consumed, and the gesture goes on
 * instead of crashing the app.
 */
package com.nd.smartcan.webview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 装可缩放图片（PhotoView）的 ViewPager：多指缩放时 ViewPager 取触点可能抛出
 * IllegalArgumentException，此时当作没有处理这次触摸
 */
public class CustomViewpager extends ViewPager {
    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False here lets the child view keep receiving the gesture.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
