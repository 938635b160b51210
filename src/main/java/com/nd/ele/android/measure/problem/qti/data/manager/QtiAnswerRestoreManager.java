/*
 * Syncs the answer sheet with the server. restoreUserAnswers maps remote answers onto the quiz
 * indexes of the cached paper. saveAnswerToRemote sends every existing answer as one sheet and
 * clears the changed flags once the save succeeds. Question ids come from QtiPaperManager, so the
 * current paper must be cached in QtiCacheManager before any call.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.inject.ExamDataLayerHelper;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.hy.android.ele.exam.data.model.UserAnswer;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 答卷与远端同步：取回已存的作答，把作答保存到远端（整份答卷）
 */
public final class QtiAnswerRestoreManager {

    private QtiAnswerRestoreManager() {
    }

    /**
     * @param isAll true 时数全部已作答的题，否则只数有未保存改动的题
     * @return 需要保存到远端的作答数
     */
    public static int getNeedSubmittedUserAnswerSize(ProblemContext problemContext, boolean isAll) {
        int count = 0;
        for (int index = 0; index < problemContext.getQuizTotalCount(); index++) {
            Answer answer = problemContext.getUserAnswerByIndex(index);
            // Example: answers that are done/unchanged, done/changed and not done/changed give 2
            // with isAll true and 2 with isAll false.
            if (answer != null && (isAll ? answer.isDone() : answer.isChanged())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 把答卷（全部作答）保存到远端，成功后各作答不再有未保存的改动
     *
     * @param isAll false 时没有未保存的改动就不保存
     */
    public static Observable<Boolean> saveAnswerToRemote(final ProblemContext problemContext, MeasureProblemConfig config,
                                                         boolean isAll) {
        // Skips the network call entirely and emits true when nothing has changed.
        if (!isAll && getNeedSubmittedUserAnswerSize(problemContext, false) == 0) {
            return Observable.just(true);
        }
        // Keeps the exact Answer objects sent, so only those have their flag cleared, and only on
        // success; on error the flags stay set and a later save retries them.
        final List<Answer> saved = new ArrayList<>();
        List<UserAnswer> userAnswers = new ArrayList<>();
        for (int index = 0; index < problemContext.getQuizTotalCount(); index++) {
            Answer answer = problemContext.getUserAnswerByIndex(index);
            if (answer != null) {
                // Every non-null answer is sent, not just the changed ones, because the service
                // saves the whole sheet.
                userAnswers.add(ExamAnswerTransformManager.toUserAnswer(QtiPaperManager.getQuizIdByIndex(index), answer));
                saved.add(answer);
            }
        }
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .saveUserAnswers(config.getExamId(), config.getSessionId(), userAnswers)
                .map(new Func1<List<UserAnswer>, Boolean>() {
                    @Override
                    public Boolean call(List<UserAnswer> result) {
                        for (Answer answer : saved) {
                            answer.setChanged(false);
                        }
                        return true;
                    }
                });
    }

    /**
     * 保存答卷，其中一定含有该题的作答
     */
    public static Observable<Boolean> saveSingleAnswerToRemote(ProblemContext problemContext, MeasureProblemConfig config,
                                                               int position) {
        // Creates an answer for this position if none exists and calls updateDataChange on it, so
        // the save below does not skip it as unchanged.
        problemContext.getUserAnswerIfNullCreate(position).updateDataChange();
        return saveAnswerToRemote(problemContext, config, false);
    }

    /**
     * 取回远端答卷中的作答，按题目放入答题上下文
     */
    public static Observable<ProblemContext> restoreUserAnswers(final ProblemContext problemContext, MeasureProblemConfig config) {
        return ExamDataLayerHelper.INSTANCE.getProblemService()
                .getUserAnswers(config.getExamId(), config.getSessionId())
                .map(new Func1<List<UserAnswer>, ProblemContext>() {
                    @Override
                    public ProblemContext call(List<UserAnswer> userAnswers) {
                        // Remote answers whose question id is not in the current paper are
                        // skipped.
                        for (UserAnswer userAnswer : userAnswers) {
                            int index = indexOf(userAnswer.getQuestionId());
                            if (index >= 0) {
                                problemContext.updateAnswerByIndex(index, ExamAnswerTransformManager.toAnswer(userAnswer));
                            }
                        }
                        return problemContext;
                    }
                });
    }

    private static int indexOf(String questionId) {
        // Linear search that stops when getQuizIdByIndex returns null past the last question, so
        // it costs O(n) per remote answer.
        for (int index = 0; QtiPaperManager.getQuizIdByIndex(index) != null; index++) {
            if (QtiPaperManager.getQuizIdByIndex(index).equals(questionId)) {
                return index;
            }
        }
        return -1;
    }
}
