/*
 * Adds a bindLeftView overload that always uses the ele_ctf_header_back drawable and passes the
 * text and listener on to the base header's three-argument version.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.women.voice.R;

/**
 * 证书页面的头部；左侧为返回
 */
public class SimpleHeader extends com.nd.hy.android.commons.ui.SimpleHeader {

    public SimpleHeader(Context context) {
        super(context);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindLeftView(String text, View.OnClickListener listener) {
        bindLeftView(R.drawable.ele_ctf_header_back, text, listener);
    }
}
