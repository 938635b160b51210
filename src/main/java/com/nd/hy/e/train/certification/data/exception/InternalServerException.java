/*
 * Unchecked exception for a business error returned by the training service; it keeps the
 * service's error code alongside the message.
 */
package com.nd.hy.e.train.certification.data.exception;

/**
 * 培训服务答复的业务错误，带服务给出的错误码
 */
public class InternalServerException extends RuntimeException {

    private final String mCode;

    public InternalServerException(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
