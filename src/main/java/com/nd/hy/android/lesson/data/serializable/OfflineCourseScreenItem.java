/*
 * Holds one room as Jackson reads it, with every field kept as the string sent.
 * ScreeningsListIntermediay shows the name and address, parses the two times with
 * TimeUtils.isoToDate for display, and appends the id to its enroll page prefix.
 */
package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 线下课程的一个场次（开班），id 即报名单元
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseScreenItem implements Serializable {

    /**
     * The value used as the enroll unit id.
     */
    @JsonProperty("id")
    private String mId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("start_time")
    private String mStartTime;
    @JsonProperty("end_time")
    private String mEndTime;
    @JsonProperty("address")
    private String mAddress;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getAddress() {
        return mAddress;
    }
}
