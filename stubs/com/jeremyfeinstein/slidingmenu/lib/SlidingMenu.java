// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which Maven Central
// does not serve (see README): a side panel laid over the activity's content, shown by showMenu() and
// hidden by showContent(), leaving the behind offset uncovered; a tap there
// hides it. Only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The panel slides in from the right. */
    public static final int RIGHT = 1;
    /** The panel lies over the activity's content, below its window decor. */
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout mPanel;
    private OnOpenedListener mOnOpenedListener;
    private OnCloseListener mOnCloseListener;

    public SlidingMenu(Context context) {
        super(context);
        mPanel = new FrameLayout(context);
        mPanel.setClickable(true);
        addView(mPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
    }

    public void setMode(int mode) {
        ((LayoutParams) mPanel.getLayoutParams()).gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
    }

    /** The width of content left uncovered beside the open panel. */
    public void setBehindOffset(int offset) {
        LayoutParams params = (LayoutParams) mPanel.getLayoutParams();
        params.leftMargin = params.gravity == Gravity.RIGHT ? offset : 0;
        params.rightMargin = params.gravity == Gravity.RIGHT ? 0 : offset;
    }

    public void setMenu(int layoutId) {
        mPanel.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mPanel, true);
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void showMenu() {
        setVisibility(VISIBLE);
        if (mOnOpenedListener != null) {
            mOnOpenedListener.onOpened();
        }
    }

    public void showContent() {
        setVisibility(GONE);
        if (mOnCloseListener != null) {
            mOnCloseListener.onClose();
        }
    }
}
