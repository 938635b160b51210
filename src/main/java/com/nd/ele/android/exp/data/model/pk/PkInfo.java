/*
 * PK list entry with an id, a name and an end time, each kept as the string received.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * PK 列表项：id、名称、结束时间
 */
public class PkInfo implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("name")
    private String mName;
    /**
     * Raw text; any parsing is left to the caller.
     */
    @JsonProperty("end_time")
    private String mEndTime;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getEndTime() {
        return mEndTime;
    }
}
