/*
 * Pairs a key with a value; Jackson fills it from the key and value JSON fields, or code builds it
 * with the two-argument constructor.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 键值对（如手机区号与地区名）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MapVo implements Serializable {

    @JsonProperty("key")
    private String mKey;

    @JsonProperty("value")
    private String mValue;

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Jackson needs this no-argument constructor to create an instance before it sets the fields.
     */
    public MapVo() {
    }

    public MapVo(String key, String value) {
        mKey = key;
        mValue = value;
    }
}
