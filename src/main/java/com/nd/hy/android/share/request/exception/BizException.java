/*
 * An unchecked exception, so it can be thrown without throws clauses.
 */
package com.nd.hy.android.share.request.exception;

/**
 * 业务失败：信息为给用户看的失败描述
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
