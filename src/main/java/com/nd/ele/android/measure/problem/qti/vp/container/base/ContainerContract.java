/*
 * The presenter drives loading, errors, the problem pages, the countdown and the conflict dialog
 * through View. The fragment forwards start, mark taps, conflict choices and bus posts through
 * Presenter, and calls unSubscribe on teardown.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 作答与解析容器的 View 与 Presenter
 */
public interface ContainerContract {

    interface View {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String message);

        /**
         * 题目与作答已载入，逐页显示
         */
        void showProblem(ProblemContext problemContext);

        /**
         * Index of the pager page now shown; the mark and note actions use it to find the quiz.
         */
        int getCurrentPosition();

        void setTimerVisible(boolean visible);

        /**
         * timeSeconds is the countdown value, which reaches 0 at time-out; formatTime is the
         * timer's text for it.
         */
        void setTimerValue(long timeSeconds, String formatTime);

        /**
         * 上次未保存的作答与远端的不同，请用户选择保留哪一份
         */
        void showAnswerConflictDialog();
    }

    interface Presenter {

        void start();

        void handleMarkClick(boolean isMark);

        /**
         * @param sure true 保留远端的作答，false 保留本地的作答
         */
        void onHandleAnswerConflict(boolean sure);

        void postEvent(String name, Object data);

        void unSubscribe();
    }
}
