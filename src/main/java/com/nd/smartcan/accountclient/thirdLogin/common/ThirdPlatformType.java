/*
 * Names each supported third-party login platform by a short lowercase string constant, such as
 * "weixin" or "sinawb", on a class that cannot be instantiated. Because the values are Strings,
 * compare them with equals, since == tests identity.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

/**
 * 若需增加其他第三方登录平台的名称，建议命名不要与此处已定义的重复
 */
public final class ThirdPlatformType {
    private ThirdPlatformType()
    {
        // 私有的构造器，避免外部生成类对象
    }

    /**
     *微信平台
     */
    public static final String PLATFORM_TYPE_WEIXIN = "weixin";


    /**
     * 新浪微博平台
     */
    public static final String PLATFORM_TYPE_SINA_WEIBO = "sinawb";


    /**
     * QQ平台
     */
    public static final String PLATFORM_TYPE_QQ = "qq";

    /**
     * Google平台
     */
    public static final String PLATFORM_TYPE_GOOGLE = "google";

    /**
     * Facebook平台
     */
    public static final String PLATFORM_TYPE_FACEBOOK = "facebook";

    /**
     * Twitter平台
     */
    public static final String PLATFORM_TYPE_TWITTER = "twitter";

    /**
     * 丁丁平台
     */
    public static final String PLATFORM_TYPE_ND99 = "nd99";

}
