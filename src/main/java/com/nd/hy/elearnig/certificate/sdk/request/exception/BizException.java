/*
 * Wraps a RetrofitError as an unchecked exception that keeps the error's kind.
 */
package com.nd.hy.elearnig.certificate.sdk.request.exception;

import retrofit.RetrofitError;

/**
 * 证书服务请求的错误，保留出错的种类（网络、HTTP 等）
 */
public class BizException extends RuntimeException {

    private final RetrofitError.Kind mErrorKind;

    public BizException(RetrofitError cause) {
        super(cause.getResponse() != null ? cause.getResponse().getStatus() + " " + cause.getUrl() : cause.getMessage(), cause);
        mErrorKind = cause.getKind();
    }

    public RetrofitError.Kind getErrorKind() {
        return mErrorKind;
    }
}
