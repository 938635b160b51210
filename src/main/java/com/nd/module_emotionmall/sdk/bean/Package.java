/*
 * A mall package as deserialized by Jackson, with an availability code that is filled in through
 * its setter.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 商城的表情包
 */
public class Package implements Serializable {

    /**
     * Maps the JSON key pkg_id onto pkgId.
     */
    @JsonProperty("pkg_id")
    private String pkgId;

    /**
     * 表情包不可用时服务端给出的错误码
     */
    private String availableCode;

    public String getPkgId() {
        return pkgId;
    }

    public String getAvailableCode() {
        return availableCode;
    }

    public void setAvailableCode(String availableCode) {
        this.availableCode = availableCode;
    }
}
