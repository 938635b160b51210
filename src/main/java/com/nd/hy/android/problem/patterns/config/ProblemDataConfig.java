/*
 * Registry of extra view classes to place under a question, each tied to a type code where 0 means
 * every type. Builder appends to two parallel lists kept index-aligned, and createQuizViews walks
 * them in order, instantiating each matching class anew per call.
 */
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 题目下方附加哪些视图：每项为视图类，及其适用的题型码（0 为所有题型）
 */
public class ProblemDataConfig implements Serializable {

    private final List<Class<? extends QuizView>> mQuizViews = new ArrayList<>();
    private final List<Integer> mQuizTypeCodes = new ArrayList<>();

    /**
     * @return 附在该题下方的视图，按加入的顺序新建
     */
    public List<QuizView> createQuizViews(Quiz quiz) {
        List<QuizView> views = new ArrayList<>();
        for (int i = 0; i < mQuizViews.size(); i++) {
            int code = mQuizTypeCodes.get(i);
            // With views A (0) and B (15), a quiz of code 10 gets [A], code 15 gets [A, B], and a
            // null quiz or type gets only [A].
            if (code != 0 && (quiz == null || quiz.getQuizType() == null || quiz.getQuizType().getCode() != code)) {
                continue;
            }
            try {
                views.add(mQuizViews.get(i).newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                // Each view class needs an accessible no-argument constructor; otherwise creation
                // fails with IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
        return views;
    }

    public static class Builder {
        private final ProblemDataConfig mConfig = new ProblemDataConfig();

        public Builder addQuizView(Class<? extends QuizView> quizView) {
            return addQuizView(0, quizView);
        }

        public Builder addQuizView(int quizTypeCode, Class<? extends QuizView> quizView) {
            mConfig.mQuizViews.add(quizView);
            mConfig.mQuizTypeCodes.add(quizTypeCode);
            return this;
        }

        public ProblemDataConfig build() {
            // Returns the builder's own config, so addQuizView calls after build still change it.
            return mConfig;
        }
    }
}
