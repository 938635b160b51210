/*
 * Both constructors end in the two-argument one, which turns off font padding so the extra space
 * above and below the text is dropped.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不留字体上下空白的文字
 */
public class NoSpaceTextView extends TextView {

    public NoSpaceTextView(Context context) {
        this(context, null);
    }

    public NoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
