/*
 * Binds a single-line text row that shows an editable input while editing and a plain text view in
 * read-only mode.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 单行文字项：编辑时为输入框，只显示时为文字
 */
public class TextViewHolder extends TextAreaViewHolder {

    private final TextView mShowValue;

    public TextViewHolder(View itemView) {
        super(itemView);
        mShowValue = (TextView) itemView.findViewById(R.id.e_enroll_show_value);
    }

    @Override
    protected void showValue(String text) {
        // Both views get the same text, so a mode switch on a later bind needs no extra copy. The
        // hidden view is GONE and takes no space.
        mShowValue.setVisibility(isJustShow() ? View.VISIBLE : View.GONE);
        mValue.setVisibility(isJustShow() ? View.GONE : View.VISIBLE);
        mShowValue.setText(text);
        mValue.setText(text);
    }
}
