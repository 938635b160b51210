/*
 * Shared presenter for single-quiz pages. It holds the page position and view, and tells whether
 * the page is the last one and whether its quiz type is known. start only asks the view to show
 * its bottom bar. Subscriptions added to mSubscriptions by subclasses are cleared by unSubscribe,
 * which the fragment calls in onDestroy.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.subscriptions.CompositeSubscription;

/**
 * 单题页面 Presenter 的基类：所在位置、是否最后一题、题型是否受支持
 */
public abstract class BaseBodyPresenter implements BodyContract.Presenter {

    protected final ProblemContext mProblemContext;
    protected final int mPosition;
    protected final BodyContract.View mView;
    protected final MeasureProblemConfig mMeasureProblemConfig;
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BaseBodyPresenter(ProblemContext problemContext, int position, BodyContract.View view,
                             MeasureProblemConfig measureProblemConfig) {
        mProblemContext = problemContext;
        mPosition = position;
        mView = view;
        mMeasureProblemConfig = measureProblemConfig;
    }

    @Override
    public void start() {
        mView.showBottomView();
    }

    @Override
    public boolean isLastQuiz() {
        // Compared against the current quiz count, so with 5 quizzes only position 4 is last.
        return mPosition == mProblemContext.getCurrentQuizCount() - 1;
    }

    public abstract void addWrongQuiz();

    /**
     * 播放器认识本题的题型
     */
    protected boolean isSupportQuizType() {
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        // A missing quiz counts as unsupported, as does one whose type parsed as UnknownQuizType.
        return quiz != null && !(quiz.getQuizType() instanceof UnknownQuizType);
    }

    @Override
    public void unSubscribe() {
        // In RxJava, clear unsubscribes pending work but, unlike unsubscribe, leaves the
        // CompositeSubscription able to accept new subscriptions afterwards.
        mSubscriptions.clear();
    }
}
