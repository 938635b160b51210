/*
 * Serializable periodic exam record from JSON: id, name, context id, an enabled flag, and the end
 * time as a string.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 续学（周期）考试；context_id 带 online_exam: 或 offline_exam: 时联动到该考试
 */
public class PeriodicExam implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("name")
    private String mName;
    /**
     * A prefix of online_exam: or offline_exam: links to that exam; this class only stores the raw
     * string and does no parsing.
     */
    @JsonProperty("context_id")
    private String mContextId;
    @JsonProperty("enable")
    private boolean mEnable;
    @JsonProperty("end_time")
    private String mEndTime;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getContextId() {
        return mContextId;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public String getEndTime() {
        return mEndTime;
    }
}
