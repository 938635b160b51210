/*
 * A frame holding a centred progress bar and a centred empty-state text that can have an image
 * above it. The three show methods switch between loading, empty, and neither shown. The view
 * starts with both hidden.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中、空（图与提示）两种状态；showContent 都隐去
 */
public class NoteStateView extends FrameLayout {

    private final ProgressBar mLoading;
    private final TextView mEmpty;

    public NoteStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mEmpty = new TextView(context);
        mEmpty.setGravity(Gravity.CENTER);
        addView(mEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showContent();
    }

    public void setEmptyDefaultImage(int drawableRes) {
        // The drawable goes in the top compound slot, so the image sits above the tip text.
        mEmpty.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void setEmptyTipString1(String tip) {
        mEmpty.setText(tip);
    }

    public void showLoading() {
        mLoading.setVisibility(VISIBLE);
        mEmpty.setVisibility(GONE);
    }

    public void showEmpty() {
        mLoading.setVisibility(GONE);
        mEmpty.setVisibility(VISIBLE);
    }

    /**
     * Hides both children, leaving whatever is drawn behind this frame visible.
     */
    public void showContent() {
        mLoading.setVisibility(GONE);
        mEmpty.setVisibility(GONE);
    }
}
