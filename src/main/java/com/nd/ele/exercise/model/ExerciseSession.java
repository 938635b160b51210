/*
 * Holds only the session id from a session-creation response; Jackson ignores every other field.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 练习会话
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExerciseSession implements Serializable {

    @JsonProperty("session_id")
    private String mSessionId;

    public String getSessionId() {
        return mSessionId;
    }
}
