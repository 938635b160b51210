/*
 * A vertical, centered LinearLayout built in code with two TextViews. The first shows the error
 * icon above its text and the second is a plain line; callers set both texts through the getters.
 */
package com.nd.hy.android.ele.exam.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 空状态：图标与两行提示
 */
public class ExamEmptyView extends LinearLayout {

    private final TextView mTvHint;
    private final TextView mTvHint2;

    public ExamEmptyView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor passes null attrs here, so XML inflation and creation in code
     * build the same two children.
     */
    public ExamEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTvHint = new TextView(context);
        mTvHint.setGravity(Gravity.CENTER);
        // The icon goes in the top drawable slot, so it sits above the first hint's text.
        mTvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyee_ic_error, 0, 0);
        addView(mTvHint);
        mTvHint2 = new TextView(context);
        mTvHint2.setGravity(Gravity.CENTER);
        addView(mTvHint2);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }
}
