/*
 * Jackson model of one project switch; getSettingSwitches returns these as a bare list.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 项目的设置开关：类型（如 my_study_live_course）与状态（1 为开）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingSwitch implements Serializable {

    @JsonProperty("type")
    private String mType;

    /**
     * Reads 0 when absent, the same as a closed switch.
     */
    @JsonProperty("status")
    private int mStatus;

    public String getType() {
        return mType;
    }

    public int getStatus() {
        return mStatus;
    }
}
