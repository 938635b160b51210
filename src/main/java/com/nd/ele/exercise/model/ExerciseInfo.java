/*
 * Last exercise of a user in a scope, read by Jackson: the session id and an integer status.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在练习范围内的一次练习：会话与状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExerciseInfo implements Serializable {

    @JsonProperty("session_id")
    private String mSessionId;

    /**
     * A missing status parses as 0, which ExerciseMapUtil.isExerciseAvailable reads as a session
     * still being answered.
     */
    @JsonProperty("status")
    private int mStatus;

    public String getSessionId() {
        return mSessionId;
    }

    public int getStatus() {
        return mStatus;
    }
}
