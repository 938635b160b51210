/*
 * JSON model for one key/value pair of a share link; unknown keys are ignored and absent keys
 * leave their field null.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 分享链接的一个参数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkParam implements Serializable {

    /**
     * Fields are bound by these annotations, so the m-prefixed Java names never appear in the
     * JSON.
     */
    @JsonProperty("key")
    private String mKey;

    @JsonProperty("value")
    private String mValue;

    public String getKey() {
        return mKey;
    }

    public void setKey(String value) {
        mKey = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

}
