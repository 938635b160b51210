/*
 * Records a server mark on the matching answer in the problem context, finding the quiz index
 * through the question ids cached in ExpCacheManager.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 把批改结果记到作答上
 */
public final class ExpMarkManager {

    private ExpMarkManager() {
    }

    public static void updateUserQuestionMark(ProblemContext problemContext, UserQuestionMark userQuestionMark) {
        if (userQuestionMark == null) {
            return;
        }
        // An id not in the cached paper gives index -1; the answer is only updated when the
        // context returns one for the index.
        Answer answer = problemContext.getUserAnswerByIndex(ExpPaperManager.findQuizIndexById(userQuestionMark.getQuestionId()));
        if (answer != null) {
            answer.setResult(ExpCodeTableManager.transformAnswerResult(userQuestionMark.getStatus()));
            // Every mark applied also sets the submitted flag, whatever its status maps to.
            answer.setSubmitted(true);
        }
    }
}
