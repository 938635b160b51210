/*
 * Checked exception for a failed REST call. It carries the HTTP status and the parsed server
 * error, or null when there is none. The callers shown use status 0 for transport and JSON
 * conversion failures.
 */
package com.nd.smartcan.core.restful;

/**
 * REST 请求失败：HTTP 状态（连不上时为 0）与服务端的错误内容
 */
public class ResourceException extends Exception {

    private final int mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(int status, String message, ExtraErrorInfo extraErrorInfo) {
        super(message);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * @return 服务端的错误内容，回应不是错误报文时为 null
     */
    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
