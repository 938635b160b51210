/*
 * Response-mode quiz page built on the player view. The player's change callback becomes a bus
 * broadcast that every open page instance receives, so a page can react to edits at any position
 * through onAnswerChange. After the first layout pass, a posted runnable reports the loaded quiz
 * once. Subclasses hook in through onJsLoadQuizFinished and onAnswerChange, and drive the player
 * with invokeJsCode.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.response;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.widget.QtiPlayerView;
import com.nd.ele.android.measure.problem.view.quiz.ExamAddPhotoView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

/**
 * 作答页面的基类：以题目播放器显示本题与作答，主观题下方可附图片。
 * 题目载入后依次回调 onJsLoadQuizFinished 并发出 JS_SHOW_RESULT_OR_SUBMIT_BUTTON；
 * 作答有改动时发出 problem.ON_UPDATE_ANSWER（逐题作答时可自动显示结果的题另发出 JS_SHOW_BRUSH_RESULT），
 * 各页以 onAnswerChange 收到。
 */
public abstract class BaseResponseBodyFragment extends BaseBodyFragment {

    /**
     * Static and shared by every page. Only subjective quizzes get the add-photo view under the
     * player; other types get no extra views.
     */
    private static final ProblemDataConfig RESPONSE_DATA_CONFIG = new ProblemDataConfig.Builder()
            .addQuizView(QuizType.SUBJECTIVE, ExamAddPhotoView.class)
            .build();

    private QtiPlayerView mPlayerView;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mPlayerView = findView(R.id.view_quiz_player);
        mPlayerView.setQuiz(mProblemContext, mPosition, new QtiPlayerView.OnAnswerChangeListener() {
            @Override
            public void onAnswerChange() {
                notifyAnswerChange();
            }
        });
        addQuizViews((ViewGroup) findView(R.id.ll_quiz_views), RESPONSE_DATA_CONFIG);
        // 播放器的载入在页面建好之后才报告，子类此时已有 presenter
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable may run after the fragment has been detached, for example
                // when the page is left right away. isAdded skips the callback and the event in
                // that case.
                if (isAdded()) {
                    onJsLoadQuizFinished(mPosition);
                    EventBus.postEvent("ele.measure.problem.JS_SHOW_RESULT_OR_SUBMIT_BUTTON", mPosition);
                }
            }
        });
    }

    protected void onJsLoadQuizFinished(int position) {
    }

    /**
     * 调用题目播放器的接口，如 "QtiPlayerApi.setLock()"
     */
    protected void invokeJsCode(String functionName) {
        // mPlayerView is assigned in afterCreate, so calls are only valid after that.
        mPlayerView.invoke(functionName);
    }

    protected void onAnswerChange(int position) {
    }

    /**
     * Every page instance receives this broadcast, including those for other positions. The
     * position is handed on so subclasses can filter on it.
     */
    @ReceiveEvents(name = "problem.ON_UPDATE_ANSWER")
    private void onUpdateAnswer(Bundle data) {
        onAnswerChange(data.getInt("problem.core.QUIZ_POSITION"));
    }

    private void notifyAnswerChange() {
        // Broadcast first, so every page sees the edit before any brush-result event for it.
        EventBus.postEvent("problem.ON_UPDATE_ANSWER", Arguments.create()
                .putInt("problem.core.QUIZ_POSITION", mPosition).get());
        Quiz quiz = mProblemContext.getQuiz(mPosition);
        // The brush-result event is posted only in single-response mode, and only when the quiz's
        // AUTO_CHANGE_PAGE expansion is exactly Boolean.TRUE. A null or false value skips it.
        if (mProblemContext.getProblemType() == ProblemContext.TYPE_SINGLE_RESPONSE
                && Boolean.TRUE.equals(quiz.getSerialExpand("AUTO_CHANGE_PAGE"))) {
            EventBus.postEvent("ele.measure.problem.JS_SHOW_BRUSH_RESULT", mPosition);
        }
    }
}
