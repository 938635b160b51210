/*
 * Wraps a session's result together with the next scope to practise, both read by Jackson from one
 * response.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一次练习的结果与下一个练习范围（没有时为空）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExerciseResultWrapper implements Serializable {

    @JsonProperty("exercise_result")
    private ExerciseResult mExerciseResult;

    /**
     * Null when the response has no next tag, so check it before using its type or value.
     */
    @JsonProperty("next_course_tag")
    private CourseTag mNextCourseTag;

    public ExerciseResult getExerciseResult() {
        return mExerciseResult;
    }

    public CourseTag getNextCourseTag() {
        return mNextCourseTag;
    }
}
