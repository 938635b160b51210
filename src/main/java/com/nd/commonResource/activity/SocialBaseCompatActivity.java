package com.nd.commonResource.activity;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 社交模块界面的基类：通用基础 Activity 的生命周期与主题
 */
public class SocialBaseCompatActivity extends CommonBaseCompatActivity {
}
