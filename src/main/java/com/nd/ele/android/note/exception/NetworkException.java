/*
 * Wraps a lower-level error as a checked exception, reusing its message and keeping it as the
 * cause; the cause must not be null, since its message is read.
 */
package com.nd.ele.android.note.exception;

/**
 * 网络不可达（请求没有得到服务的应答）
 */
public class NetworkException extends Exception {

    public NetworkException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
