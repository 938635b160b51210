/*
 * Binds an e-mail row exactly like a multi-line text row, with no extra checks.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.view.View;

/**
 * 邮箱项，同文字输入
 */
public class TextEMailViewHolder extends TextAreaViewHolder {

    public TextEMailViewHolder(View itemView) {
        super(itemView);
    }
}
