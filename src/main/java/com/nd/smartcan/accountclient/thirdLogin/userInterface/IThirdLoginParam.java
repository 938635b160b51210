/*
 * Read-only login parameters: the platform type chooses the handler, and the other values
 * configure the platform app.
 */
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方登录参数：平台类型（见 ThirdPlatformType）与平台给出的 AppKey 等
 */
public interface IThirdLoginParam {
    String getPlatformType();

    String getAppKey();

    String getAppSecret();

    String getRedirectURL();

    String getScope();
}
