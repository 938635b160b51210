/*
 * Header bar for exam pages whose only addition to SimpleHeader is a back button that finishes a
 * given Activity.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.ui.SimpleHeader;

/**
 * 测评中心页面头部：左侧返回键结束所在 Activity
 */
public class ExamSimpleHeader extends SimpleHeader {

    public ExamSimpleHeader(Context context) {
        super(context);
    }

    public ExamSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the back-selector drawable on the left view with no text. The listener keeps the
     * activity reference, and a null activity leaves the button doing nothing when tapped.
     */
    public void bindBackAction(final Activity activity) {
        bindLeftView(R.drawable.hyeec_ic_header_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
