package com.nd.sdp.live.core.base;

/**
 * A failure of the live module's requests, handed to the screens with its message.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
