/*
 * Header for exam-player dialogs and PK pages, built on SimpleHeader with the back icon preset.
 */
package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.ui.SimpleHeader;

/**
 * 作答播放器弹框与 PK 页面的头部：左侧为返回图标，点击由使用者设置，或结束所在 Activity
 */
public class ExpComSkinHeader extends SimpleHeader {

    public ExpComSkinHeader(Context context) {
        this(context, null);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The back icon is set on mTvLeft at construction, so it shows before any bindBackAction
        // call.
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyeec_ic_header_back_selector, 0, 0, 0);
    }

    public void bindBackAction(Activity activity) {
        bindBackAction(activity, R.drawable.hyeec_ic_header_back_selector);
    }
}
