/*
 * Exception for failed account operations that keeps the underlying cause, so the user center's
 * error details can be read back.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 账号操作（登录、验证码等）失败
 */
public class AccountException extends Exception {

    public AccountException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @return 用户中心给出的错误内容（如 code 为 UC/SESSION_EXPIRED），没有时为 null
     */
    public ExtraErrorInfo getErrorInfo() {
        // A DaoException or any other cause gives null.
        return getCause() instanceof ResourceException ? ((ResourceException) getCause()).getExtraErrorInfo() : null;
    }
}
