/*
 * Exam-center header subclass that adds only the two standard view constructors, so it works from
 * code and from XML under this package name.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 考试模块的页面头部，同测评中心的头部
 */
public class ExamSimpleHeader extends com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader {

    public ExamSimpleHeader(Context context) {
        super(context);
    }

    public ExamSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
