/*
 * Immutable result of marking one submitted question: score, status code and player position.
 */
package com.nd.ele.android.exp.core.data.model;

/**
 * 一题提交后的批改：得分、状态与题目位置（没有批改时只有位置）
 */
public class QuestionMarkInfo {

    private final float mScore;
    private final int mStatus;
    private final int mPosition;

    public QuestionMarkInfo(int position) {
        // With no mark, score and status are both 0; 0 is none of ExpCodeTableManager's status
        // codes.
        this(0, 0, position);
    }

    public QuestionMarkInfo(float score, int status, int position) {
        mScore = score;
        mStatus = status;
        mPosition = position;
    }

    public float getScore() {
        return mScore;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getPosition() {
        return mPosition;
    }
}
