/*
 * Counts for one finished session as read by Jackson: the total question count, how many were
 * answered and how many of those were correct.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 一次练习的结果：题数、已做与答对的题数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExerciseResult implements Serializable {

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("total_question")
    private int mTotalQuestion;

    @JsonProperty("done_question")
    private int mDoneQuestion;

    @JsonProperty("correct_question")
    private int mCorrectQuestion;

    public String getSessionId() {
        return mSessionId;
    }

    public int getTotalQuestion() {
        return mTotalQuestion;
    }

    public int getDoneQuestion() {
        return mDoneQuestion;
    }

    public int getCorrectQuestion() {
        return mCorrectQuestion;
    }

    /**
     * 做过的题全都答对（没有题收入错题集）
     */
    public boolean isAllCorrect() {
        // Compares against answered questions only. Done 8 with correct 8 gives true, and done 8
        // with correct 7 gives false. Done 0 gives true even when the total is above 0.
        return mCorrectQuestion >= mDoneQuestion;
    }
}
