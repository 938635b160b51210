/*
 * Builds the same name-and-value row as TextNameValueEditLayout, with 12 dp padding and a 1:2
 * width split. The value here is a plain TextView the user cannot type into, so it changes only
 * through setTvValue.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行：名称与（点选得来的）值
 */
public class TextNameValueLayout extends LinearLayout {

    private final TextView mTvName;
    private final TextView mTvValue;

    public TextNameValueLayout(Context context) {
        this(context, null);
    }

    public TextNameValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTvName = new TextView(context);
        addView(mTvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvValue = new TextView(context);
        addView(mTvValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    public void setTvName(String name) {
        mTvName.setText(name);
    }

    public void setTvValue(String value) {
        mTvValue.setText(value);
    }

    public String getTvValue() {
        // Returns what setTvValue last set, or an empty string if it was never called.
        return mTvValue.getText().toString();
    }
}
