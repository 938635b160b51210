/*
 * Judges answers. Choice questions are compared with the standard answer ignoring option order,
 * and other types keep the result already on the answer. It can also pull one question's answer
 * from the remote paper and lists every question that is not answered correctly.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 作答的判定：选择题与标准答案比对，其余题取答卷中批改的结果
 */
public final class QtiAnswerAnalyseManager {

    private QtiAnswerAnalyseManager() {
    }

    /**
     * 取回远端答卷中该题的作答并判定，放入答题上下文（已提交）；答卷中没有该题时为 null
     */
    public static Observable<Answer> getSingleQuestionAndAnswer(final ProblemContext problemContext, MeasureProblemConfig config,
                                                                final int position) {
        // Position and index may differ, so the index is fixed now for use inside the later map
        // callback.
        final int index = problemContext.getQuizIndexByPosition(position);
        // The remote answers are loaded into a fresh ProblemContext so they do not overwrite the
        // caller's other answers; only the one answer at index is copied across below.
        return QtiAnswerRestoreManager.restoreUserAnswers(new ProblemContext(), config)
                .map(new Func1<ProblemContext, Answer>() {
                    @Override
                    public Answer call(ProblemContext remote) {
                        Answer answer = remote.getUserAnswerByIndex(index);
                        if (answer == null) {
                            // The observable then emits null, so subscribers must handle a null
                            // Answer.
                            return null;
                        }
                        // The quiz is looked up by position while the answer is stored by index,
                        // matching how ProblemContext addresses each.
                        judge(problemContext.getQuiz(position), answer);
                        answer.setSubmitted(true);
                        problemContext.updateAnswerByIndex(index, answer);
                        return answer;
                    }
                });
    }

    /**
     * 判定选择题的作答：与标准答案的选项相同为对，否则为错；其余题型保留原有结果
     */
    public static void judge(Quiz quiz, Answer answer) {
        if (quiz != null && quiz.getQuizType().isChoice()) {
            // Both sides are sorted, so option order does not matter: "BA" vs "AB" becomes "AB" vs
            // "AB", which is right, while "A" vs "AB" is wrong. A null content counts as an empty
            // string.
            answer.setResult(sortedChars(answer.getContent()).equals(sortedChars(quiz.getAnswer()))
                    ? Answer.RESULT_RIGHT : Answer.RESULT_WRONG);
        }
    }

    /**
     * @return 作答不对（含未作答）的题号
     */
    public static List<Integer> getErrorQuizIndexes(ProblemContext problemContext) {
        List<Integer> indexes = new ArrayList<>();
        for (int index = 0; index < problemContext.getQuizTotalCount(); index++) {
            Answer answer = problemContext.getUserAnswerByIndex(index);
            // Unanswered questions (a null answer) are counted as errors together with wrong ones.
            if (answer == null || !answer.isRight()) {
                indexes.add(index);
            }
        }
        return indexes;
    }

    private static String sortedChars(String value) {
        char[] chars = value == null ? new char[0] : value.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }
}
