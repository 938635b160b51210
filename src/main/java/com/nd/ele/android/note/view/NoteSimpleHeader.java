/*
 * A note page header built on SimpleHeader. It adds a back icon on the left, keeps the right view
 * visible, and adds an extra text view to the left of the right view. The extra view stays hidden
 * until bindRightInsideView fills and shows it.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.ui.SimpleHeader;

/**
 * 笔记页面的头部：左侧为返回，右侧另有一个位置（rightInside，在右侧按钮的左边）
 */
public class NoteSimpleHeader extends SimpleHeader {

    private final TextView mTvRightInside;

    public NoteSimpleHeader(Context context) {
        this(context, null);
    }

    public NoteSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mTvLeft and mTvRight belong to SimpleHeader and already exist once the super constructor
        // returns.
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_note_header_back, 0, 0, 0);
        mTvRightInside = new TextView(context);
        mTvRightInside.setGravity(Gravity.CENTER_VERTICAL);
        mTvRightInside.setVisibility(GONE);
        // The LEFT_OF rule places the new view beside the view with id tv_header_right, so the
        // header's layout must contain that id.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(LEFT_OF, R.id.tv_header_right);
        addView(mTvRightInside, params);
        // The right view is forced visible regardless of what SimpleHeader set.
        mTvRight.setVisibility(VISIBLE);
    }

    public TextView getRightInsideView() {
        return mTvRightInside;
    }

    public void bindRightInsideView(int drawableRes, String text, View.OnClickListener listener) {
        // Binding always makes the view visible. getRightInsideView gives direct access if a
        // caller needs to hide it again.
        mTvRightInside.setVisibility(VISIBLE);
        mTvRightInside.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        mTvRightInside.setText(text);
        mTvRightInside.setOnClickListener(listener);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mTvLeft.setOnClickListener(listener);
    }
}
