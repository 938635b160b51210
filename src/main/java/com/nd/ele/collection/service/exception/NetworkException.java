/*
 * Unchecked exception for a failed connection, carrying only a message.
 */
package com.nd.ele.collection.service.exception;

/**
 * 网络连接失败
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }
}
