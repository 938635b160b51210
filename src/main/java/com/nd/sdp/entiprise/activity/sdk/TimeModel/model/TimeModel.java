/*
 * JSON model of the server time reply: server_time is kept as the raw string, and other fields are
 * ignored.
 */
package com.nd.sdp.entiprise.activity.sdk.TimeModel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务器时间
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeModel {

    @JsonProperty("server_time")
    private String mServerTime;

    public String getServerTime() {
        return mServerTime;
    }
}
