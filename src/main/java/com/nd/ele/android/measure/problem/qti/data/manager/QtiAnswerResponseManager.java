/*
 * Rules applied while answering: a question can be confirmed only once its answer exists and is
 * done.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.hy.android.problem.core.model.answer.Answer;

/**
 * 作答中的规则
 */
public final class QtiAnswerResponseManager {

    private QtiAnswerResponseManager() {
    }

    /**
     * 作答后才能确认（提交）本题
     */
    public static boolean isEnableQuizInputConfirm(Answer answer) {
        return answer != null && answer.isDone();
    }
}
