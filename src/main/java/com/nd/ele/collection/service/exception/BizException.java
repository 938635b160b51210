/*
 * Unchecked exception for a failure reported by the service, carrying only a message.
 */
package com.nd.ele.collection.service.exception;

/**
 * 服务返回的失败
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
