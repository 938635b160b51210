/*
 * Holds string keys shared by the third-party login module: an event name, map keys for platform,
 * logo and text entries, property names that switch each platform on, and short platform
 * identifiers.
 */
package com.nd.sdp.thirdlogin;

/**
 * 本工程所需要的额外常量定义
 */
public class ThirdLoginConstant {

    /**
     * The event name and KEY_THIRD_LOGIN_INFO carry the same string value, so either can be
     * matched against it.
     */
    public static final String EVENT_THIRD_LOGIN_INFO = "third_login_info";

    public static final String KEY_THIRD_LOGIN_INFO = "third_login_info";
    public static final String KEY_THIRD_LOGIN_PLATFORM = "third_login_platform";
    public static final String KEY_THIRD_LOGIN_LOGO = "third_login_logo";
    public static final String KEY_THIRD_LOGIN_TEXT = "third_login_text";

    public static final String PROPERTY_OPEN_THIRD_LOGIN_WEIBO = "open_third_login_weibo";
    public static final String PROPERTY_OPEN_THIRD_LOGIN_QQ = "open_third_login_qq";
    public static final String PROPERTY_OPEN_THIRD_LOGIN_FACEBOOK = "open_third_login_facebook";
    public static final String PROPERTY_OPEN_THIRD_LOGIN_TWITTER = "open_third_login_twitter";
    public static final String PROPERTY_OPEN_THIRD_LOGIN_WECHAT = "open_third_login_wechat";

    /**
     * These identifiers differ from the strings ThirdPlatformAuthFactory compares: it matches
     * sinawb and weixin, not weibo and wechat.
     */
    public static final String THIRD_LOGIN_PLATFORM_WEIBO = "weibo";
    public static final String THIRD_LOGIN_PLATFORM_QQ = "qq";
    public static final String THIRD_LOGIN_PLATFORM_FACEBOOK = "facebook";
    public static final String THIRD_LOGIN_PLATFORM_TWITTER = "twitter";
    public static final String THIRD_LOGIN_PLATFORM_WECHAT = "wechat";
}
