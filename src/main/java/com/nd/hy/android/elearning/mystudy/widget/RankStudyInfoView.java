/*
 * Extends the rank view with the user's avatar, name and study statistics, which sit in the layout
 * the parent inflates. This class only finds those views and makes them visible. Callers fill them
 * through the three setters, and the rank text behaves as in the parent.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;

/**
 * 学习中心头部：用户头像、名称、学习统计与排名
 */
public class RankStudyInfoView extends RankInfoView {

    private final ImageView mIvAvatar;
    private final TextView mTvName;
    private final TextView mTvStatistics;

    public RankStudyInfoView(Context context) {
        this(context, null);
    }

    public RankStudyInfoView(Context context, AttributeSet attrs) {
        // By now super has inflated the layout and run the first showRank, so these views can be
        // found.
        super(context, attrs);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvStatistics = (TextView) findViewById(R.id.tv_statistics);
        // Shown explicitly here; the parent leaves them as the layout sets them.
        mIvAvatar.setVisibility(VISIBLE);
        mTvName.setVisibility(VISIBLE);
        mTvStatistics.setVisibility(VISIBLE);
    }

    public void setStudyStatistics(String statistics) {
        mTvStatistics.setText(statistics);
    }

    public void setUserDisplayName(String name) {
        mTvName.setText(name);
    }

    public void loadUserAvatar(String url) {
        // The default round avatar drawable shows while the image is loading.
        Glide.with(getContext()).load(url).placeholder(R.drawable.common_ui_avatar_ic_circle_default).into(mIvAvatar);
    }
}
