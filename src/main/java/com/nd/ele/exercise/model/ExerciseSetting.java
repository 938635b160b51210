/*
 * Exercise setting saved per user as JSON and used to build session requests. Each field stores
 * the index of the chosen option, not the service value, and ExerciseMapUtil turns indices into
 * values.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的练习设置：题型、模式、题量，各为所选项的序号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class ExerciseSetting implements Serializable {

    /**
     * Getter detection is off, so the JSON holds only the three annotated names; otherwise the
     * public getters would add duplicate camel-case keys. Valid indices are type 0–2, mode 0–1,
     * and count 0–2 (meaning 10, 20 or 30).
     */
    @JsonProperty("exercise_type")
    private int mExerciseType;

    @JsonProperty("exercise_mode")
    private int mExerciseMode;

    @JsonProperty("exercise_count")
    private int mExerciseCount;

    public int getExerciseType() {
        return mExerciseType;
    }

    public void setExerciseType(int exerciseType) {
        mExerciseType = exerciseType;
    }

    public int getExerciseMode() {
        return mExerciseMode;
    }

    public void setExerciseMode(int exerciseMode) {
        mExerciseMode = exerciseMode;
    }

    public int getExerciseCount() {
        return mExerciseCount;
    }

    public void setExerciseCount(int exerciseCount) {
        mExerciseCount = exerciseCount;
    }
}
