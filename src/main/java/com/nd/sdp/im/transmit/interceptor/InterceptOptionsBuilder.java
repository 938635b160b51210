/*
 * Collects the transfer check's settings through chained setters and hands them to
 * TransmitInterceptManager.intercept as one Options object. Each setter returns the builder so
 * that calls can be chained.
 */
package com.nd.sdp.im.transmit.interceptor;

/**
 * 传输拦截的选项：传输类型（0上传、1下载）、是否以系统窗口提示与回调
 */
public class InterceptOptionsBuilder {
    private final Options mOptions = new Options();

    public static class Options {
        int mType;
        boolean mIsSystemAlert;
        IInterceptorCallback mCallback;
    }

    public InterceptOptionsBuilder type(int type) {
        mOptions.mType = type;
        return this;
    }

    public InterceptOptionsBuilder isSystemAlert(boolean isSystemAlert) {
        mOptions.mIsSystemAlert = isSystemAlert;
        return this;
    }

    public InterceptOptionsBuilder callback(IInterceptorCallback callback) {
        mOptions.mCallback = callback;
        return this;
    }

    /**
     * Returns the builder's single Options instance, not a copy, so a setter called after build
     * still changes the object already handed out.
     */
    public Options build() {
        return mOptions;
    }
}
