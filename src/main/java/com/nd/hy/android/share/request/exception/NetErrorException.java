/*
 * Unchecked network-failure exception that carries a message for the user and the original cause.
 */
package com.nd.hy.android.share.request.exception;

/**
 * 网络失败：信息为给用户看的提示，cause 为原来的错误
 */
public class NetErrorException extends RuntimeException {

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
