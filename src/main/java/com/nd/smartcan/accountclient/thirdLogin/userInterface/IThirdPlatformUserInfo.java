/*
 * The nickname and avatar URL read from a platform.
 */
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方平台的用户信息（昵称，头像URL）
 */
public interface IThirdPlatformUserInfo {
    String getUserName();

    String getUserHeadImageUrl();
}
