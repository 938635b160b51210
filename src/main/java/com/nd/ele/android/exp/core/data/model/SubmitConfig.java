/*
 * Immutable, serializable player setting that pairs the submit-button type with a mark strategy.
 * initSingleResponse builds one with type 1, which shows a submit button on every question.
 */
package com.nd.ele.android.exp.core.data.model;

import com.nd.ele.android.exp.data.model.MarkStrategy;

import java.io.Serializable;

/**
 * 提交作答按钮：类型 1 每题显示，2 单选题不显示（选后即提交），其余不显示；批改策略
 */
public class SubmitConfig implements Serializable {

    private final int mSubmitAnswerBtnType;
    private final MarkStrategy mMarkStrategy;

    public SubmitConfig(int submitAnswerBtnType, MarkStrategy markStrategy) {
        mSubmitAnswerBtnType = submitAnswerBtnType;
        mMarkStrategy = markStrategy;
    }

    public int getSubmitAnswerBtnType() {
        return mSubmitAnswerBtnType;
    }

    public MarkStrategy getMarkStrategy() {
        return mMarkStrategy;
    }
}
