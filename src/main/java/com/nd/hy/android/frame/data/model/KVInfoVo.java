/*
 * Jackson model of one key-value entry read by ElearningConfigs.getSyncRecommendKvs; unknown JSON
 * fields are ignored and only the value is exposed.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 学习平台的一项键值配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KVInfoVo implements Serializable {

    @JsonProperty("key")
    private String mKey;

    @JsonProperty("value")
    private String mValue;

    public String getValue() {
        return mValue;
    }
}
