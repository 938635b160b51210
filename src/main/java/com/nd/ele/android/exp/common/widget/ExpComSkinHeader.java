package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.ui.SimpleHeader;

/**
 * 作答播放器弹框的头部：左侧为返回图标，点击由使用者设置
 */
public class ExpComSkinHeader extends SimpleHeader {

    public ExpComSkinHeader(Context context) {
        this(context, null);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyeec_ic_header_back_selector, 0, 0, 0);
    }
}
