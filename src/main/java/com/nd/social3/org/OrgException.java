/*
 * Checked SDK failure; OrgManager wraps network and JSON errors as the cause.
 */
package com.nd.social3.org;

/**
 * 组织架构 SDK 的异常
 */
public class OrgException extends Exception {

    public OrgException(String message) {
        super(message);
    }

    public OrgException(String message, Throwable cause) {
        super(message, cause);
    }
}
