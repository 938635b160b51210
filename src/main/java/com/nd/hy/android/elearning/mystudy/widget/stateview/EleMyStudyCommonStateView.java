/*
 * A loading cover: a frame holding a centred spinner, which showLoading makes visible and
 * showContent removes from the layout.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 盖在内容之上的加载中视图：showContent 时隐去
 */
public class EleMyStudyCommonStateView extends FrameLayout {

    public EleMyStudyCommonStateView(Context context) {
        this(context, null);
    }

    public EleMyStudyCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable so touches made while loading stop here instead of reaching the content
        // underneath.
        setClickable(true);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }
}
