package com.nd.sdp.live.impl.play.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager whose swiping can be switched off (its pages then change only by code): the exam
 * player's CustomViewPager under the name the live screens use.
 */
public class CustomViewPager extends com.nd.ele.android.measure.problem.qti.vp.widget.CustomViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        setPagingEnabled(scanScroll);
    }
}
