package com.nd.android.pagesdk;

import android.content.Context;

/**
 * 个人页面 SDK 的入口：组件初始化时给出页面服务的地址
 */
public class PageManager {

    private static final PageManager sInstance = new PageManager();

    private Context mContext;
    private String mServerUrl;

    public static PageManager getInstance() {
        return sInstance;
    }

    public void iniConfig(Context context, String serverUrl) {
        mContext = context.getApplicationContext();
        mServerUrl = serverUrl;
    }
}
