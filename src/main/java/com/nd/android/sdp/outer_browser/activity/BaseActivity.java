package com.nd.android.sdp.outer_browser.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 外部浏览器页面的基类：标题栏由页面布局自己提供
 */
public class BaseActivity extends FragmentActivity {
}
