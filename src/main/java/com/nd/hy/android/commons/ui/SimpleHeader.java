/*
 * Builds a header bar in code from three text views placed in a RelativeLayout: a left action, a
 * centered single-line title, and a right action that starts hidden. Callers fill a side with
 * bindLeftView or bindRightView, which also makes that side visible, and set the title through
 * setCenterText. The getters hand out the views for further styling.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 页面头部：左侧（返回）、居中标题、右侧三个位置
 */
public class SimpleHeader extends RelativeLayout {

    /**
     * Protected so subclasses can restyle the views directly. Each view has a fixed resource id,
     * so two headers in one layout share the same ids.
     */
    protected TextView mTvLeft;
    protected TextView mTvCenter;
    protected TextView mTvRight;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12 dp to pixels by truncation; at density 2.0 this gives 24 px of horizontal
        // padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTvLeft = new TextView(context);
        mTvLeft.setId(R.id.tv_header_left);
        mTvLeft.setGravity(Gravity.CENTER_VERTICAL);
        mTvLeft.setPadding(padding, 0, padding, 0);
        // The side views fill the bar's height, so the whole strip is tappable and its vertically
        // centered text lines up with the title.
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mTvLeft, left);
        mTvCenter = new TextView(context);
        mTvCenter.setId(R.id.tv_header_center);
        // The bare number is in scaled pixels, the default unit of setTextSize.
        mTvCenter.setTextSize(18);
        mTvCenter.setSingleLine(true);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centered on the whole bar, not between the side views, so a long title can
        // run underneath them.
        center.addRule(CENTER_IN_PARENT);
        addView(mTvCenter, center);
        mTvRight = new TextView(context);
        mTvRight.setId(R.id.tv_header_right);
        mTvRight.setGravity(Gravity.CENTER_VERTICAL);
        mTvRight.setPadding(padding, 0, padding, 0);
        // The right slot stays hidden until it is bound, while the left one is visible from the
        // start, though empty.
        mTvRight.setVisibility(GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mTvRight, right);
    }

    public void bindLeftView(int drawableRes, String text, View.OnClickListener listener) {
        bindView(mTvLeft, drawableRes, text, listener);
    }

    public void bindRightView(int drawableRes, String text, View.OnClickListener listener) {
        bindView(mTvRight, drawableRes, text, listener);
    }

    private void bindView(TextView view, int drawableRes, String text, View.OnClickListener listener) {
        // Binding always shows the view, even when drawable 0 and null text leave it empty.
        view.setVisibility(VISIBLE);
        // The icon sits to the left of the text, and 0 means no drawable.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setText(text);
        view.setOnClickListener(listener);
    }

    /**
     * 左侧以所给图标作返回，结束所在 Activity
     */
    public void bindBackAction(final android.app.Activity activity, int drawableRes) {
        // The text is null, so only the icon shows. The listener holds the activity for as long as
        // the header lives.
        bindLeftView(drawableRes, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getRightView() {
        return mTvRight;
    }
}
