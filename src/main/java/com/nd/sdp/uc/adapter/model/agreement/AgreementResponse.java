/*
 * Top-level JSON wrapper whose items array holds the agreements by language and version; a missing
 * array leaves items null.
 */
package com.nd.sdp.uc.adapter.model.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 用户协议接口的回应：各语言、各版本的协议
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreementResponse {

    @JsonProperty("items")
    private List<Agreement> items;

    public List<Agreement> getItems() {
        return items;
    }
}
