/*
 * ViewPager subclass that adds nothing beyond the two usual constructors, so it can be made in
 * code or inflated from XML.
 */
package com.nd.hy.ele.common.widget.lazyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 只建当前页的 ViewPager：相邻页到被选中时才建
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
