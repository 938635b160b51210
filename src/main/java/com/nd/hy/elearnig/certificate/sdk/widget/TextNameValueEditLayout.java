/*
 * Builds a horizontal row in code: a name label and a single-line edit field that share the width
 * one to two. The setters fill in the label, hint and text, getTvValue reads what was typed, and
 * getEditText exposes the field itself.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 一行：名称与输入框
 */
public class TextNameValueEditLayout extends LinearLayout {

    private final TextView mTvName;
    private final EditText mEtValue;

    public TextNameValueEditLayout(Context context) {
        this(context, null);
    }

    public TextNameValueEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 12 dp converted to pixels and truncated: density 1.5 gives 18 px, and density 3
        // gives 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTvName = new TextView(context);
        // Zero width with weights 1 and 2 splits the width left after padding in a 1:2 ratio.
        addView(mTvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEtValue = new EditText(context);
        mEtValue.setSingleLine(true);
        addView(mEtValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    public void setTvName(String name) {
        mTvName.setText(name);
    }

    public void setTvValueHit(String hint) {
        mEtValue.setHint(hint);
    }

    /**
     * 输入至多 maxLength 个字符；给了 overLimitTip 时，输入到上限即提示
     */
    public void setLimitlength(final int maxLength, final String overLimitTip) {
        // This replaces any filters already on the field; LengthFilter drops characters typed past
        // maxLength.
        mEtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (overLimitTip != null) {
            // Each call that passes a tip adds another watcher and none is ever removed, so two
            // calls leave both limits' toasts active.
            mEtValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This also fires on setTvValue, because setText notifies watchers: with
                    // maxLength 10, setting a 10-character value shows the tip.
                    if (s.length() >= maxLength) {
                        Toast.makeText(getContext(), overLimitTip, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public void setTvValue(String value) {
        mEtValue.setText(value);
    }

    public String getTvValue() {
        return mEtValue.getText().toString();
    }

    public EditText getEditText() {
        return mEtValue;
    }
}
