/*
 * An unchecked exception for a failed QA call that carries the HTTP status (0 when no response
 * arrived) and the server's error code, alongside the usual message and cause.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

/**
 * 问答服务的失败：HTTP 状态（没有回应时为 0）、服务端错误码与信息
 */
public class ErrorEntry extends RuntimeException {

    private final int status;
    private final String code;

    public ErrorEntry(int status, String code, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }
}
