/*
 * A ViewPager whose swipe paging can be turned off. setScrollable only forwards its flag to the
 * base class's setPagingEnabled, so false stops paging by touch.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.ele.android.measure.problem.qti.vp.widget.CustomViewPager;

/**
 * 可关闭左右滑动的 ViewPager，同测评播放器的
 */
public class BaseViewPager extends CustomViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        setPagingEnabled(scrollable);
    }
}
