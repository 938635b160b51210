/*
 * Builds a tab's view as one centred TextView. Callers set its title and call setTextSelect as the
 * selected tab changes.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 我的学习的页签：标题（带数量），选中时为主题色
 */
public class StudyTabItem {

    private final TextView mTvTitle;

    public StudyTabItem(Context context) {
        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        // Starts in the unselected colour, so a new tab looks unselected until told otherwise.
        setTextSelect(false);
    }

    public View getTabView() {
        return mTvTitle;
    }

    public void setTabTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTextSelect(boolean select) {
        // Colour is resolved through the view's own context; the selected and unselected colour
        // resources are swapped on each call.
        mTvTitle.setTextColor(ContextCompat.getColor(mTvTitle.getContext(), select ? R.color.color14 : R.color.color4));
    }
}
