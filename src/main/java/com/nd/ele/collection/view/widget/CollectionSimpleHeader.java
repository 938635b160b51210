/*
 * Adds no behavior: both constructors pass straight to ExamSimpleHeader, so the header's layout
 * and back-key handling come entirely from that parent class.
 */
package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;

/**
 * 收藏页面头部：左侧返回键结束所在 Activity，居中标题
 */
public class CollectionSimpleHeader extends ExamSimpleHeader {

    public CollectionSimpleHeader(Context context) {
        super(context);
    }

    public CollectionSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
