package com.nd.smartcan.accountclient.core;

/**
 * 账号操作（登录、验证码等）失败
 */
public class AccountException extends Exception {

    public AccountException(String message, Throwable cause) {
        super(message, cause);
    }
}
