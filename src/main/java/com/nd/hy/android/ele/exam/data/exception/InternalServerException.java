/*
 * Unchecked error that carries the server's error code alongside its message; DataLayerHelper
 * builds it from coded error bodies.
 */
package com.nd.hy.android.ele.exam.data.exception;

/**
 * 服务端答出的错误：错误码与说明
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
