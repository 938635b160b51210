/*
 * Immutable, serializable holder of two integer mark strategies, one for objective and one for
 * subjective questions.
 */
package com.nd.ele.android.exp.data.model;

import java.io.Serializable;

/**
 * 客观题与主观题的批改策略：1 为批改后即显示结果
 */
public class MarkStrategy implements Serializable {

    /**
     * The codes are stored as given; nothing here checks or maps them, so a value of 1 is read
     * elsewhere.
     */
    private final int mObjectiveMarkStrategy;
    private final int mSubjectiveMarkStrategy;

    public MarkStrategy(int objectiveMarkStrategy, int subjectiveMarkStrategy) {
        mObjectiveMarkStrategy = objectiveMarkStrategy;
        mSubjectiveMarkStrategy = subjectiveMarkStrategy;
    }

    public int getObjectiveMarkStrategy() {
        return mObjectiveMarkStrategy;
    }

    public int getSubjectiveMarkStrategy() {
        return mSubjectiveMarkStrategy;
    }
}
