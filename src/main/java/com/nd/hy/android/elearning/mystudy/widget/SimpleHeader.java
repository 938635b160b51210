/*
 * A header reused as is from the certificate module's SimpleHeader; both constructors only pass
 * their arguments on.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 我的学习页面的头部；左侧为返回，同证书页面的
 */
public class SimpleHeader extends com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader {

    public SimpleHeader(Context context) {
        super(context);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
