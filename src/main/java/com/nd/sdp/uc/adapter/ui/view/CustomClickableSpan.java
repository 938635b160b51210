/*
 * Clickable text span that forwards taps to a View.OnClickListener and draws without an underline.
 */
package com.nd.sdp.uc.adapter.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 点击交给监听器、不加下划线的可点击文字
 */
public class CustomClickableSpan extends ClickableSpan {

    private final View.OnClickListener mListener;

    public CustomClickableSpan(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link colour is not applied either; only the
        // underline flag is changed.
        ds.setUnderlineText(false);
    }
}
