/*
 * Decides what a question page shows. It turns on the loading indicator, checks the ProblemContext
 * for the quiz at its position, and either reports a load-failure error or passes the player type
 * chosen by ExpResourceManager to the view.
 */
package com.nd.ele.android.exp.core.player.quiz;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 该位置的题已在答题上下文中时，按其题型加载播放器，否则显示加载失败
 */
public class QuizPlayerPresenter implements QuizPlayerContract.Presenter {

    private final QuizPlayerContract.View mView;
    private final ProblemContext mProblemContext;
    private final int mQuizPosition;

    public QuizPlayerPresenter(QuizPlayerContract.View view, ProblemContext problemContext, int quizPosition) {
        mView = view;
        mProblemContext = problemContext;
        mQuizPosition = quizPosition;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // The presenter never switches the loading indicator off; the view must do that in
        // loadQuizPlayer or showErrorIndicator.
        if (mProblemContext.getQuiz(mQuizPosition) == null) {
            mView.showErrorIndicator(new ExpBizException(AppContextUtil.getString(R.string.ele_exp_core_load_quiz_fail)));
            return;
        }
        mView.loadQuizPlayer(ExpResourceManager.getQuizPlayerType(mProblemContext, mQuizPosition));
    }

    /**
     * start begins no asynchronous work, so there is nothing to release.
     */
    @Override
    public void unSubscribe() {
    }
}
