/*
 * Shows a row of round answerer avatars followed by a reply-count label, both built in code.
 * updateViewData sets the count text from a format resource. updateReverseAvatar rebuilds the
 * avatar row from a list, capped by the mode set through setMode, which is 3 by default.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * 问题的回答统计：回答者的头像（至多 mode 个，后答的在前）与回答数
 */
public class QuestionStatisticsView extends LinearLayout {

    private final LinearLayout mLlAvatars;
    private final TextView mTvCount;
    private int mMode = 3;

    public QuestionStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLlAvatars = new LinearLayout(context);
        addView(mLlAvatars);
        mTvCount = new TextView(context);
        addView(mTvCount);
    }

    /**
     * @param mode 显示的头像数的上限
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void updateViewData(int replyCount) {
        mTvCount.setText(getContext().getString(R.string.ele_qa_reply_count, replyCount));
    }

    public void updateReverseAvatar(List<String> avatars) {
        // Clearing first means repeated calls replace the row instead of appending to it.
        mLlAvatars.removeAllViews();
        int size = ViewUtil.dpToPx(getContext(), 24);
        // Walks the first min(size, mode) entries backwards. With avatars [a, b, c, d] and mode 3
        // the row shows c, b, a; a mode of 0 or less shows none.
        for (int i = Math.min(avatars.size(), mMode) - 1; i >= 0; i--) {
            ImageView avatar = new ImageView(getContext());
            mLlAvatars.addView(avatar, new LayoutParams(size, size));
            Glide.with(getContext()).load(FixedEbpUrl.from(avatars.get(i)))
                    .placeholder(R.drawable.ele_qa_default_user_avatar)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(avatar);
        }
    }
}
