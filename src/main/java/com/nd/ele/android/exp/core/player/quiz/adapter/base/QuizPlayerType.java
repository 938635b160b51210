/*
 * Keys used by QuizPlayerAdapterManager to pick a player factory.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

/**
 * 题目由哪种播放器显示：QTI 题，或没有播放器的题型
 */
public enum QuizPlayerType {
    QTI,
    UNKNOWN
}
