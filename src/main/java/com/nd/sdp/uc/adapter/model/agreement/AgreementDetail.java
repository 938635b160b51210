/*
 * Maps one agreement's name, content URL and hyperlink from snake_case JSON; unknown fields are
 * ignored and any absent field stays null.
 */
package com.nd.sdp.uc.adapter.model.agreement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一份协议：名称与内容地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreementDetail {

    @JsonProperty("ag_name")
    private String agName;
    @JsonProperty("ag_content_url")
    private String agContentUrl;
    @JsonProperty("hyperlink")
    private String hyperlink;

    public String getAgName() {
        return agName;
    }

    public String getAgContentUrl() {
        return agContentUrl;
    }

    public String getHyperlink() {
        return hyperlink;
    }
}
