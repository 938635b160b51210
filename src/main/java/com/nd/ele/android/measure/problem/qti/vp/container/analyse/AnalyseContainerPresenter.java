/*
 * Analysis-mode container presenter. After the shared loader has built the context, it judges
 * every stored answer against its quiz and records the wrong quiz indexes in the context. It then
 * lets the base class hide loading and show the pages.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.analyse;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseManager;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerPresenter;
import com.nd.ele.android.measure.problem.qti.vp.container.base.ContainerContract;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 解析容器的 Presenter：载入用户最近一次的作答，判定各题，记下错题
 */
public class AnalyseContainerPresenter extends BaseContainerPresenter {

    public AnalyseContainerPresenter(ContainerContract.View view, MeasureProblemConfig measureProblemConfig) {
        super(view, measureProblemConfig);
    }

    @Override
    protected int getProblemType() {
        return ProblemContext.TYPE_ALL_ANALYSE;
    }

    @Override
    protected void onProblemLoaded(ProblemContext problemContext) {
        // Loops over the total count rather than the current count, so every quiz is judged.
        // Quizzes with no stored answer are skipped.
        for (int index = 0; index < problemContext.getQuizTotalCount(); index++) {
            Answer answer = problemContext.getUserAnswerByIndex(index);
            if (answer != null) {
                QtiAnswerAnalyseManager.judge(problemContext.getQuiz(index), answer);
            }
        }
        // Runs after all answers are judged and before super shows the pages, so the pages start
        // with the error list already set.
        problemContext.setErrorQuizIndexes(QtiAnswerAnalyseManager.getErrorQuizIndexes(problemContext));
        super.onProblemLoaded(problemContext);
    }
}
