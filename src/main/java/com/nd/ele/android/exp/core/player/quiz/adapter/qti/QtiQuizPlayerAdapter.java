/*
 * Shows one choice question through QtiPlayerView. The view gets a private one-question
 * ProblemContext whose answer is choice letters converted from the real answer. Edits are
 * converted back into the real context and announced with a sticky ON_ANSWER_CHANGE. Positions not
 * in answering mode are locked and show their analysis at once. showAnswer and refreshAnswer act
 * on the position last passed to getQuizView.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.measure.problem.qti.vp.widget.QtiPlayerView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * QTI 选择题的播放器：交给 QTI 播放器视图显示。视图以选项字母作答，作答中的 QTI 作答 JSON
 * 与字母互转；不在作答中的题锁定并显示结果与解析。
 */
public class QtiQuizPlayerAdapter extends QuizPlayerAdapter {

    public static final Factory FACTORY = new Factory() {
        @Override
        public QuizPlayerAdapter create(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
            return new QtiQuizPlayerAdapter(context, problemContext, expCoreConfig);
        }
    };

    private QtiPlayerView mPlayerView;
    private int mPosition;
    private int mIndex;
    private Quiz mQuiz;
    /**
     * One-question context handed to the view and rebuilt on every showAnswer; it uses the real
     * index so the view reads the same slot.
     */
    private ProblemContext mShownContext;

    public QtiQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
    }

    @Override
    public View getQuizView(int position) {
        mPosition = position;
        mIndex = mProblemContext.getQuizIndexByPosition(position);
        mQuiz = mProblemContext.getQuiz(position);
        // Missing or non-choice questions return null, meaning this adapter cannot display them.
        if (mQuiz == null || !mQuiz.getQuizType().isChoice()) {
            return null;
        }
        mPlayerView = new QtiPlayerView(mContext);
        showAnswer();
        // Answering-mode positions stay editable; any other mode locks the view and shows the
        // analysis.
        if (!mProblemContext.isResponseType(position)) {
            showAnalyseResult();
        }
        // Posted after the view is filled and before it is returned.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", position);
        return mPlayerView;
    }

    /**
     * 视图显示的是一份只有这道题的上下文，作答为选项字母
     */
    private void showAnswer() {
        mShownContext = new ProblemContext();
        // Always answering mode so the view accepts input; locking is done by the script calls in
        // showAnalyseResult instead.
        mShownContext.setProblemType(ProblemContext.TYPE_RESPONSE);
        mShownContext.updateQuizByIndex(mIndex, mQuiz);
        Answer shown = new Answer();
        shown.setContent(ExpAnswerObtainManager.getChoiceValue(mQuiz, mProblemContext.getUserAnswer(mPosition)));
        mShownContext.updateAnswerByIndex(mIndex, shown);
        mPlayerView.setQuiz(mShownContext, mIndex, new QtiPlayerView.OnAnswerChangeListener() {
            @Override
            public void onAnswerChange() {
                // Creates the real answer if the question had none, so the first pick is stored.
                Answer answer = mProblemContext.getUserAnswerIfNullCreate(mPosition);
                ExpAnswerObtainManager.setChoiceValue(mQuiz, answer, mShownContext.getUserAnswerByIndex(mIndex).getContent());
                // updateDataChange records the edit on the answer; PaperPlayerFragment later
                // re-saves answers whose isChanged is true.
                answer.updateDataChange();
                // Sticky so a listener that registers later still receives the last changed
                // position.
                EventBus.postEventSticky("ele.exp.core.ON_ANSWER_CHANGE", mPosition);
            }
        });
    }

    @Override
    public void showAnalyseResult() {
        if (mPlayerView != null) {
            // Locks first, so the answer cannot be edited once results are shown.
            mPlayerView.invoke("QtiPlayerApi.setLock()");
            mPlayerView.invoke("QtiPlayerApi.showAnalyseResult()");
        }
    }

    @Override
    public void refreshAnswer() {
        if (mPlayerView != null) {
            // Rebuilds the shown context from the real answer, replacing whatever the view held.
            showAnswer();
        }
    }
}
