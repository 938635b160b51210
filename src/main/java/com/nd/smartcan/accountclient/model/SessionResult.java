/*
 * Jackson maps the session_id field of a JSON reply into this holder and drops any other field,
 * and getSessionId returns it unchanged.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户中心的会话，发短信验证码等请求须带上它
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionResult {

    @JsonProperty("session_id")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
