/*
 * Maps one language's agreement entry from JSON: its language code, update time, intro text and
 * list of individual agreements. Unknown fields are ignored, and absent ones stay null or 0, so
 * callers should check items before iterating.
 */
package com.nd.sdp.uc.adapter.model.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一种语言的用户协议：前缀文字、更新时间与所含的各份协议
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Agreement {

    @JsonProperty("language")
    private String language;
    @JsonProperty("update_time")
    private long updateTime;
    @JsonProperty("protocol_content")
    private String protocolContent;
    @JsonProperty("items")
    private List<AgreementDetail> items;

    public String getLanguage() {
        return language;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getProtocolContent() {
        return protocolContent;
    }

    public List<AgreementDetail> getItems() {
        return items;
    }
}
