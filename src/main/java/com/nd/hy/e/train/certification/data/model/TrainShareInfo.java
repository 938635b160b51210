/*
 * Read-only JSON model that holds a training's web_url share address; it is null when the key is
 * missing.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 培训的分享地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainShareInfo implements Serializable {

    @JsonProperty("web_url")
    private String mWebUrl;

    public String getWebUrl() {
        return mWebUrl;
    }

}
