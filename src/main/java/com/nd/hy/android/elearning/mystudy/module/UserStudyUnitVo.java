/*
 * Jackson model of one study unit, the element type that PagerResultUserStudyUnitVo builds for its
 * items.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的一个学习单元：unit_type 如 open-course（公开课）、auxo-train（培训）；status 0 未开始、1 学习中、2 已完成；progress 为百分比
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStudyUnitVo implements Serializable {

    @JsonProperty("unit_id")
    private String mUnitId;

    @JsonProperty("unit_type")
    private String mUnitType;

    @JsonProperty("unit_name")
    private String mUnitName;

    /**
     * An int here, while the queries send statuses as comma-joined strings such as "1,2".
     */
    @JsonProperty("status")
    private int mStatus;

    /**
     * Reads 0 when the response omits progress.
     */
    @JsonProperty("progress")
    private int mProgress;

    /**
     * Reads false when the response omits required.
     */
    @JsonProperty("required")
    private boolean mRequired;

    public String getUnitId() {
        return mUnitId;
    }

    public String getUnitType() {
        return mUnitType;
    }

    public String getUnitName() {
        return mUnitName;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    public boolean isRequired() {
        return mRequired;
    }
}
