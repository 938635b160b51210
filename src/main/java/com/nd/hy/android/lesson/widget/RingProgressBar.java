/*
 * Gives the training library's ring progress view a name in this package, adding no behaviour; the
 * (Context, AttributeSet) constructor is the one layout inflation calls.
 */
package com.nd.hy.android.lesson.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 课程进度的环形进度，同培训的环形进度
 */
public class RingProgressBar extends com.nd.hy.android.e.train.certification.library.view.widget.custom.RingProgressBar {

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
