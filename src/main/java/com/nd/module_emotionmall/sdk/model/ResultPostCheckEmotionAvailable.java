/*
 * Availability check result for one package. error carries the server's code when available is
 * false.
 */
package com.nd.module_emotionmall.sdk.model;

/**
 * 表情包是否可用；不可用时 error 为服务端的错误码
 */
public class ResultPostCheckEmotionAvailable {

    public String pkgId;
    public boolean available;
    public String error;

    public String getError() {
        return error;
    }
}
