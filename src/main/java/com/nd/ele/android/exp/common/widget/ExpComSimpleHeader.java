/*
 * Header for exam-player pages, built on SimpleHeader.
 */
package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.ui.SimpleHeader;

/**
 * 作答播放器页面的头部
 */
public class ExpComSimpleHeader extends SimpleHeader {

    public ExpComSimpleHeader(Context context) {
        this(context, null);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 左侧为返回，结束所在 Activity
     */
    public void bindBackAction(Activity activity) {
        // Uses the shared back-selector drawable as the left icon.
        bindBackAction(activity, R.drawable.hyeec_ic_header_back_selector);
    }
}
