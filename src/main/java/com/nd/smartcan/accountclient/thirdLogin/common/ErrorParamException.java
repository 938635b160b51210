/*
 * A checked exception that carries an integer error code, which appears in the message text and is
 * returned by getErrorCode for callers to branch on.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

/**
 * 第三方登录的参数错误，错误码见 {@link ThirdPlatformAuthErrCode}
 */
public class ErrorParamException extends Exception {

    private final int mErrorCode;

    public ErrorParamException(int errorCode) {
        super("third platform auth param error: " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
