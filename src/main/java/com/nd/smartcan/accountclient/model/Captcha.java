/*
 * Holds a graphic captcha that Jackson reads from JSON: the ticket from t_id and the image address
 * from url; any other fields are ignored.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 图形验证码：票据与图片地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Captcha {

    @JsonProperty("t_id")
    private String tId;
    @JsonProperty("url")
    private String url;

    public String getTId() {
        return tId;
    }

    public String getUrl() {
        return url;
    }
}
