/*
 * Unchecked exception for data that could not be parsed, carrying only a message.
 */
package com.nd.ele.collection.service.exception;

/**
 * 数据解析失败
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
