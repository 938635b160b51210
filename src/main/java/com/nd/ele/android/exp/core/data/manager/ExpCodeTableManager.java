/*
 * Maps the server's mark-status codes to the answer-result constants of the problem library.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.hy.android.problem.core.model.answer.Answer;

/**
 * 服务端的码表：批改状态（1 未出结果，2 正确，3 错误）
 */
public final class ExpCodeTableManager {

    public static final int MARK_STATUS_UNMARKED = 1;
    public static final int MARK_STATUS_RIGHT = 2;
    public static final int MARK_STATUS_WRONG = 3;

    private ExpCodeTableManager() {
    }

    /**
     * @return 批改状态对应的作答结果
     */
    public static int transformAnswerResult(int markStatus) {
        // Any code other than 2 or 3, including 1 for unmarked and any unlisted code, maps to
        // RESULT_UNKNOWN.
        switch (markStatus) {
            case MARK_STATUS_RIGHT:
                return Answer.RESULT_RIGHT;
            case MARK_STATUS_WRONG:
                return Answer.RESULT_WRONG;
            default:
                return Answer.RESULT_UNKNOWN;
        }
    }
}
