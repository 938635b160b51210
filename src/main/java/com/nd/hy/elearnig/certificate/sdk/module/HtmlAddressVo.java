/*
 * Reads the type key of a response into a field that callers can only read.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 网页地址的类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HtmlAddressVo implements Serializable {

    @JsonProperty("type")
    private String mType;

    public String getType() {
        return mType;
    }

    /**
     * The type value "goods"; compare it with getType(), which returns null when the key was
     * absent.
     */
    public static final String GOODS_TYPE = "goods";
}
