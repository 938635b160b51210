/*
 * Question statistics for a user in one scope: the total count, the wrong count and the last
 * exercise, read by Jackson.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在练习范围内的题目统计：题数、错题数与上一次练习
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCourseTagStat implements Serializable {

    @JsonProperty("question_count")
    private int mQuestionCount;

    @JsonProperty("wrong_question_count")
    private int mWrongQuestionCount;

    /**
     * Null when the response has no last exercise, so check it before reading its status or
     * session.
     */
    @JsonProperty("last_exercise_info")
    private ExerciseInfo mLastExerciseInfo;

    public int getQuestionCount() {
        return mQuestionCount;
    }

    public int getWrongQuestionCount() {
        return mWrongQuestionCount;
    }

    public ExerciseInfo getLastExerciseInfo() {
        return mLastExerciseInfo;
    }
}
