/*
 * Unchecked business error whose message is meant to be shown to the user.
 */
package com.nd.ele.android.exp.data.exception;

/**
 * 作答播放器的业务错误；message 为给用户的说明
 */
public class ExpBizException extends RuntimeException {

    public ExpBizException(String message) {
        super(message);
    }
}
