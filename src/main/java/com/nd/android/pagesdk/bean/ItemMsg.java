/*
 * JSON body of an item's message query, read with Jackson; unknown fields are skipped and missing
 * numbers stay 0, so an absent has_tip means no red dot.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一项的消息（其 msg_url 的回应）：消息数与是否显示红点（1 显示）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemMsg {

    @JsonProperty("msg_count")
    private int msgCount;
    @JsonProperty("has_tip")
    private int hasTip;

    public int getMsgCount() {
        return msgCount;
    }

    public int getHasTip() {
        return hasTip;
    }
}
