/*
 * Jackson model of a channel setting that holds only the is_open flag.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 频道（如测评 measurement）的设置：is_open 为 1 时开启
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleChannelSetting implements Serializable {

    /**
     * Boxed, so it stays null when the response omits is_open, where an int field would read 0.
     */
    @JsonProperty("is_open")
    private Integer mIs_open;

    public Integer getIs_open() {
        return mIs_open;
    }
}
