/*
 * Holds the offline course's room settings as Jackson reads them. A missing enable_room_count
 * reads as 0 and a missing allow_room_multiple_choose reads as false, so an empty reply gives zero
 * rooms and single choice.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 线下课程的开班设置：开放的场次数，能否选多个场次
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseInfo implements Serializable {

    @JsonProperty("enable_room_count")
    private int mEnableRoomCount;
    @JsonProperty("allow_room_multiple_choose")
    private boolean mAllowRoomMultipleChoose;

    public int getEnableRoomCount() {
        return mEnableRoomCount;
    }

    public boolean getAllowRoomMultipleChoose() {
        return mAllowRoomMultipleChoose;
    }
}
