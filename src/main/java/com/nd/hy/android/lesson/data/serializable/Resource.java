/*
 * Maps only the live_end_time key of a resource, kept as the raw string; all other keys in the
 * resource object are ignored.
 */
package com.nd.hy.android.lesson.data.serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程资源的内容（直播的结束时间）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource implements Serializable {

    @JsonProperty("live_end_time")
    private String mLiveEndTime;

    public String getLiveEndTime() {
        return mLiveEndTime;
    }
}
