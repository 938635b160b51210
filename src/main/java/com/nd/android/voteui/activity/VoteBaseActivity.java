/*
 * Base for vote screens that records, on creation, whether the screen was opened as a first-level
 * page. Subclasses read the flag after calling super.onCreate.
 */
package com.nd.android.voteui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.voteui.config.VoteConfig;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * 投票界面的基类：框架打开的页面是一级页面（标题栏不显示返回）
 */
public class VoteBaseActivity extends SocialBaseCompatActivity {

    protected boolean mIsFirstGradePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any non-empty string under this extra counts as true. A missing or empty extra counts as
        // false.
        mIsFirstGradePage = !TextUtils.isEmpty(getIntent().getStringExtra(VoteConfig.IS_FIRST_GRADE_PAGE));
    }
}
