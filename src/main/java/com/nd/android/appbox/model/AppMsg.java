/*
 * Message badge data for one app, parsed by Jackson.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 应用的消息（其 msg_url 的回应）：消息数与是否显示
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMsg {

    /**
     * Both fields keep their defaults, 0 and false, when the response omits them.
     */
    @JsonProperty("msg_count")
    private int msgCount;
    @JsonProperty("need_show")
    private boolean needShow;

    public int getMsgCount() {
        return msgCount;
    }

    public boolean isNeedShow() {
        return needShow;
    }
}
