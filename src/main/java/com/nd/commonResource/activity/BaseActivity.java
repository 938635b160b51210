package com.nd.commonResource.activity;

/**
 * 社交模块普通界面的基类
 */
public class BaseActivity extends SocialBaseCompatActivity {
}
