/*
 * Wraps an integer question-type code with named constants and a check for option-based types;
 * there is no equals override, so compare getCode values.
 */
package com.nd.hy.android.problem.core.model.quiz;

import java.io.Serializable;

/**
 * 题型：以题型码区分作答方式
 */
public class QuizType implements Serializable {

    public static final int SINGLE_CHOICE = 10;
    public static final int MULTIPLE_CHOICE = 15;
    public static final int JUDGMENT = 30;
    public static final int SUBJECTIVE = 50;

    private final int mCode;

    public QuizType(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * 以选项作答（单选、多选、判断）
     */
    public boolean isChoice() {
        // Code 50 and unlisted codes such as 0 give false.
        return mCode == SINGLE_CHOICE || mCode == MULTIPLE_CHOICE || mCode == JUDGMENT;
    }
}
