/*
 * Holds the user id and tokens a platform returns after authorization, with the expiry in
 * milliseconds.
 */
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方平台授权后的登录信息
 */
public interface IThirdPlatformLoginInfo {
    String getUserID();

    String getAccessToken();

    String getRefreshToken();

    /**
     * @return 过期时间，单位 ms
     */
    long getInvalidTime();
}
