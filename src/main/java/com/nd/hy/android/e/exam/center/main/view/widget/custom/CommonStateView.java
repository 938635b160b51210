/*
 * Frame that lays a full-size status text over whatever content it holds. The empty, load-fail and
 * network-fail calls each set an icon and a message on that one text and raise it to the front.
 * showContent only hides the text; the content children are never hidden, only covered.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 包着内容的状态视图：内容、空、加载失败、网络不可用
 */
public class CommonStateView extends FrameLayout {

    private final TextView mTvState;

    public CommonStateView(Context context) {
        this(context, null);
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvState = new TextView(context);
        mTvState.setGravity(Gravity.CENTER);
        mTvState.setVisibility(GONE);
        // It is added in the constructor, so children inflated later draw above it; showState's
        // bringToFront is what puts it back on top.
        addView(mTvState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        mTvState.setVisibility(GONE);
    }

    public void showEmpty() {
        showState(R.drawable.hyeec_ic_empty, R.string.hyeec_empty);
    }

    public void showLoadFail() {
        // All three states share the same icon and differ only in their message.
        showState(R.drawable.hyeec_ic_empty, R.string.hyeec_listview_loading_failed);
    }

    public void showNetWorkConnectFailed() {
        showState(R.drawable.hyeec_ic_empty, R.string.hyeec_network_exception);
    }

    private void showState(int drawableRes, int textRes) {
        mTvState.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        mTvState.setText(textRes);
        mTvState.setVisibility(VISIBLE);
        mTvState.bringToFront();
    }

    /**
     * True while any of the three states is on screen; getStateText tells which one.
     */
    public boolean isStateShown() {
        return mTvState.getVisibility() == View.VISIBLE;
    }

    public CharSequence getStateText() {
        return mTvState.getText();
    }
}
