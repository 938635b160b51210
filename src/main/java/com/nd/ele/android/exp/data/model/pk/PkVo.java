/*
 * PK definition: a name, start and end times as strings, and the allowed number of challenges.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * PK 本身：名称、开始与结束时间（空为不限），挑战次数（-1 为不限）
 */
public class PkVo implements Serializable {

    @JsonProperty("name")
    private String mName;
    /**
     * An empty time means no limit on that side.
     */
    @JsonProperty("start_time")
    private String mStartTime;
    @JsonProperty("end_time")
    private String mEndTime;
    /**
     * A value of -1 means unlimited challenges.
     */
    @JsonProperty("chance")
    private int mChance;

    public String getName() {
        return mName;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public int getChance() {
        return mChance;
    }
}
