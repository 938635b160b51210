/*
 * Holds the int result codes that third-party authorization reports, as static constants on a
 * class that cannot be instantiated. CODE_SUCCESS is 0, and the failure codes run without gaps
 * from 1 to 17. They cover a missing parameter, listener, activity, app key, redirect page or
 * context; app errors for the weibo, QQ and weixin platforms; empty or token-less login data;
 * logout failures; and uninstalled or unregistered platforms. Per the class note, an SDK code that
 * collides with these is reported as CODE_OTHER_PLATFORM_MASK | code. Since 1000000 has its low
 * six bits clear, any code below 64 simply adds on, so 5 becomes 1000005 and 17 becomes 1000017.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

/**
 * 若有需要添加sdk的错误码，建议错误码设置不要与已存在的错误码重复，
 * 若有重复则使用ThirdPlatformAuthErrCode.CODE_OTHER_PLATFORM_MASK |原错误码的形式作为
 * 第三方平台授权的错误码
 */
public final class ThirdPlatformAuthErrCode {
    private ThirdPlatformAuthErrCode()
    {
        // 私有的构造器，避免外部生成类对象
    }

    /**
     * 第三方授权的接口调用成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 第三方授权的接口没有传递参数
     */
    public static final int CODE_NO_PARAM = 1;

    /**
     * 第三方授权的接口没有传递回调监听器
     */
    public static final int CODE_NO_LISTENER = 2;

    /**
     * 第三方授权的接口传递的Activity无效，或Activity为null
     */
    public static final int CODE_INVALID_ACTIVITY = 3;


    /**
     * 第三方授权的接口没有传递appKey或者appKey为空串
     */
    public static final int CODE_INVALID_APP_KEY = 4;


    /**
     * 接口传递了无效的重定向页面，或赋值为null
     */
    public static final int CODE_INVALID_REDIRECT_URL = 5;

    /**
     * 当前版本不支持SDK的第三方授权<br/>
     * 例如：SDK版本只接入微信或微博平台，而调用其他第三方授权操作<br/>
     * 不建议使用，若错误码与其他错误码存在重复时
     */
    public static final int CODE_UNSUPPORTED_PLATFORM = 6;

    /**
     * 微博平台的app错误
     */
    public static final int CODE_SINA_WEIBO_APP_ERR = 7;

    /**
     * 微博请求的结果包为空，或数据错误，或未验证
     */
    public static final int CODE_LOGIN_INFO_NULL = 8;

    /**
     * 微博请求的结果包中无有效的token数据
     */
    public static final int CODE_LOGIN_INFO_NO_TOKEN = 9;

    /**
     * 有可能由于某些原因导致请求失败，并不影响此次的第三方账号登录<br/>
     * 不建议使用，若错误码与其他错误码存在重复时
     */
    public static final int CODE_SINA_WEIBO_LOGOUT_FAIL = 10;

    /**
     * QQ平台的app错误
     */
    public static final int CODE_QQ_APP_ERR = 11;

    /**
     * 退出qq平台授权过程失败
     */
    public static final int CODE_QQ_LOGOUT_FAIL = 12;

    /**
     * Context上下文为空
     */
    public static final int CODE_CONTEXT_NULL = 13;

    /**
     * 微信平台的app错误
     */
    public static final int CODE_WEIXIN_APP_ERR = 14;

    /**
     * 传递了无效的AppSecret或者参数格式错误
     */
    public static final int CODE_INVALID_APP_SECRET = 15;

    /**
     * 没有安装当前的第三方授权所支持的平台
     */
    public static final int CODE_APP_NOT_INSTALLED = 16;

    /**
     * 当前的第三方授权平台尚未注册对应的第三方app
     */
    public static final int CODE_UNREGIESTER_PLATFORM = 17;



    /**
     * 其他第三方授权成功的掩码，无法代表任何错误码
     */
    public static final int CODE_OTHER_PLATFORM_MASK = 1000000;

}
