/*
 * Jackson model of one registration, with unit id, name, type string and an int status.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一项报名：报名的学习单元及其状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Registration implements Serializable {

    /**
     * The id that cancelRegister sends in the DELETE path and hands back on success.
     */
    @JsonProperty("unit_id")
    private String mUnitId;

    @JsonProperty("unit_name")
    private String mUnitName;

    /**
     * A string, unlike the int codes in StudyTypeItem.
     */
    @JsonProperty("unit_type")
    private String mUnitType;

    @JsonProperty("status")
    private int mStatus;

    public String getUnitId() {
        return mUnitId;
    }

    public String getUnitName() {
        return mUnitName;
    }

    public String getUnitType() {
        return mUnitType;
    }

    public int getStatus() {
        return mStatus;
    }
}
