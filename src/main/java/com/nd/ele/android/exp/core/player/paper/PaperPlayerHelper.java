/*
 * Position checks for the paper player, where page positions and question positions are the same.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 试卷播放器的位置判断
 */
public final class PaperPlayerHelper {

    private PaperPlayerHelper() {
    }

    /**
     * True only for the final zero-based position; with 10 questions that is 9, and an empty
     * context compares against -1.
     */
    public static boolean isLastQuiz(ProblemContext problemContext, int position) {
        return position == problemContext.getCurrentQuizCount() - 1;
    }

    /**
     * 每题一页，最后一页即最后一题
     */
    public static boolean isLastPager(ProblemContext problemContext, int position) {
        return isLastQuiz(problemContext, position);
    }
}
