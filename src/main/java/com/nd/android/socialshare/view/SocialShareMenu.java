/*
 * Holds one share target as immutable values; ShareDialog reads the platform to choose an SDK and
 * hands the app key to it, while SocialShareAdapter shows the name and icon.
 */
package com.nd.android.socialshare.view;

/**
 * 分享菜单的一项：分享到的平台、显示的名字与图标、该平台给应用的 AppKey
 */
public class SocialShareMenu {

    /**
     * Platform keys are compared with equals in ShareDialog.share; any value other than qq or
     * sina_weibo is shared via WeChat.
     */
    public static final String PLATFORM_WECHAT = "wechat";
    public static final String PLATFORM_WECHAT_TIMELINE = "wechat_timeline";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_SINA_WEIBO = "sina_weibo";

    private final String mPlatform;
    private final String mName;
    private final int mIconResId;
    private final String mAppKey;

    public SocialShareMenu(String platform, String name, int iconResId, String appKey) {
        mPlatform = platform;
        mName = name;
        mIconResId = iconResId;
        mAppKey = appKey;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getName() {
        return mName;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
