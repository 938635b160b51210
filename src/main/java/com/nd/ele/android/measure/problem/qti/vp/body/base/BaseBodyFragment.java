/*
 * Base for single-quiz pages. It holds the problem context, config and page position restored from
 * the fragment arguments, plus a presenter whose subscriptions it drops in onDestroy. A helper
 * appends the configured quiz views under the quiz. The View callbacks for submit loading, result,
 * bottom bar, next quiz and undo are empty, so subclasses override only the ones they use.
 * showToast goes through showMessage.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * 单题页面的基类：所在位置的题与作答，题目下方附加的视图
 */
public abstract class BaseBodyFragment extends BasePbmFragment implements BodyContract.View {

    @Restore("PROBLEM_CONTEXT")
    protected ProblemContext mProblemContext;
    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;
    @Restore("PROBLEM_POSITION")
    protected int mPosition;

    /**
     * Set by subclasses and may stay null, as AnalyseBodyInteractionFragment leaves it, which is
     * why onDestroy checks it first.
     */
    protected BodyContract.Presenter mPresenter;

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    /**
     * 把设置中适用于本题的视图依次加入 container
     */
    protected void addQuizViews(ViewGroup container, ProblemDataConfig dataConfig) {
        // createQuizViews picks the views configured for this quiz's type. An onCreateView that
        // returns null is skipped, not added, so a view may opt out for a given quiz.
        for (QuizView quizView : dataConfig.createQuizViews(mProblemContext.getQuiz(mPosition))) {
            View view = quizView.onCreateView(getActivity(), mProblemContext, dataConfig, mPosition, 0);
            if (view != null) {
                container.addView(view);
            }
        }
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void setSubmitAnswerLoadingIndicator(boolean active) {
    }

    @Override
    public void showResponseResult() {
    }

    @Override
    public void showBottomView() {
    }

    @Override
    public void nextQuiz() {
    }

    @Override
    public void showUndoDialog() {
    }
}
