/*
 * Base for per-type question players. A factory builds one from a context, a ProblemContext and
 * the core config. The instance then produces a question's view, switches it to showing results,
 * and redraws the answer from the context. Visibility, AI hint and destroy are optional hooks with
 * empty defaults.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 一类题目的播放器：给出某一位置的题的视图，并随作答显示结果、刷新作答
 */
public abstract class QuizPlayerAdapter {

    /**
     * Registered per QuizPlayerType in QuizPlayerAdapterManager, which calls create on every
     * lookup.
     */
    public interface Factory {
        QuizPlayerAdapter create(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig);
    }

    protected final Context mContext;
    protected final ProblemContext mProblemContext;
    protected final ExpCoreConfig mExpCoreConfig;

    protected QuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mContext = context;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
    }

    /**
     * @return 题的视图，加载好后发出 ON_QUIZ_LOAD_FINISHED；不能显示时为 null
     */
    public abstract View getQuizView(int position);

    public abstract void showAnalyseResult();

    public abstract void refreshAnswer();

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void showAIHint(String data) {
    }

    public void onDestroy() {
    }
}
