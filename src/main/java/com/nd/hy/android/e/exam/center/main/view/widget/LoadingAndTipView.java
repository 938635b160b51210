/*
 * Overlay that switches between a centered spinner and a centered tip text with an icon above it.
 * The whole frame stays hidden until one of the show methods runs. Each show method sets the
 * visibility of both children, so only one of them is seen at a time.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 覆盖在内容上的加载中与提示（带图标、点击重试）视图
 */
public class LoadingAndTipView extends FrameLayout {

    private final ProgressBar mPbLoading;
    private final TextView mTvTip;

    public LoadingAndTipView(Context context) {
        this(context, null);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable, the overlay takes taps while visible, so content underneath cannot be
        // pressed during loading or while a tip shows.
        setClickable(true);
        mPbLoading = new ProgressBar(context);
        addView(mPbLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTvTip = new TextView(context);
        mTvTip.setGravity(Gravity.CENTER);
        addView(mTvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden; nothing appears until showLoadingView or showTipView is called.
        setVisibility(GONE);
    }

    public void showLoadingView() {
        setVisibility(VISIBLE);
        mPbLoading.setVisibility(VISIBLE);
        mTvTip.setVisibility(GONE);
    }

    /**
     * Hides only the frame and leaves child visibilities as last set, which does no harm because
     * the next show call resets both children.
     */
    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    public void showTipView(int drawableRes, String tip, View.OnClickListener retryListener) {
        setVisibility(VISIBLE);
        mPbLoading.setVisibility(GONE);
        mTvTip.setVisibility(VISIBLE);
        // The icon sits above the text, and 0 removes it. Only the text gets the retry listener,
        // and null clears any earlier one.
        mTvTip.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        mTvTip.setText(tip);
        mTvTip.setOnClickListener(retryListener);
    }

    public String getTipText() {
        return mTvTip.getText().toString();
    }
}
