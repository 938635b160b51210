/*
 * Question type with code 0, which matches no constant, so isChoice is false.
 */
package com.nd.hy.android.problem.core.model.quiz;

/**
 * 播放器不认识的题型
 */
public class UnknownQuizType extends QuizType {

    public UnknownQuizType() {
        super(0);
    }
}
