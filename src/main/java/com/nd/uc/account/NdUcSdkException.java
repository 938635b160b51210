/*
 * Checked exception for user-center SDK calls, carrying a message and its cause.
 */
package com.nd.uc.account;

/**
 * 用户中心 SDK 的异常
 */
public class NdUcSdkException extends Exception {

    public NdUcSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
