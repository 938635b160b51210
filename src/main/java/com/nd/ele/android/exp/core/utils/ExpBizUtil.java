/*
 * Null-safe checks on a question's type; each returns false for a null quiz or one without a type.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

/**
 * 题目的业务判断
 */
public final class ExpBizUtil {

    private ExpBizUtil() {
    }

    public static boolean isSingleChoice(Quiz quiz) {
        // Compares the type code, so only the single-choice code matches.
        return quiz != null && quiz.getQuizType() != null && quiz.getQuizType().getCode() == QuizType.SINGLE_CHOICE;
    }

    /**
     * 选择题可以标记"我是否会做"
     */
    public static boolean supportCandoMark(Quiz quiz) {
        // Any choice type qualifies, relying on QuizType.isChoice.
        return quiz != null && quiz.getQuizType() != null && quiz.getQuizType().isChoice();
    }
}
