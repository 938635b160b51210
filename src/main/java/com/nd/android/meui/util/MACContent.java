/*
 * Jackson target for MAC credentials. The public fields bind by name to access_token, nonce and
 * mac.
 */
package com.nd.android.meui.util;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 用户中心为一个请求签出的 MAC 凭据（UCManager.getMACContent 的 JSON）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MACContent {
    public String access_token;
    public String nonce;
    public String mac;
}
