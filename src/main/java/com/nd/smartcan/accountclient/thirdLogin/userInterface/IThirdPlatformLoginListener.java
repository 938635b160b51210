/*
 * Receives the outcome of an auth or logout; each callback also passes the operation code and the
 * parameters that were used.
 */
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * 第三方授权结果回调。操作类型：1 为认证，2 为登出；错误码见 ThirdPlatformAuthErrCode
 */
public interface IThirdPlatformLoginListener {
    void onSuccess(IThirdPlatformLoginInfo loginInfo, int operation, IThirdLoginParam param);

    void onFail(int errCode, int operation, IThirdLoginParam param);

    void onCancel(int operation, IThirdLoginParam param);
}
