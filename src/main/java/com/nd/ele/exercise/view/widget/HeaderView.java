/*
 * Gives the exercise screens a header type of their own that adds nothing to the exam module's
 * simple header, since both constructors only pass through.
 */
package com.nd.ele.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;

/**
 * 练习页面头部：左侧返回键结束所在 Activity，居中标题
 */
public class HeaderView extends ExamSimpleHeader {

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
