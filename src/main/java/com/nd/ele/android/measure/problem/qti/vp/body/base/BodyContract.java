/*
 * The presenter drives submit, result, navigation and toasts through View. The fragment asks
 * Presenter for start, last-quiz and done state, and calls unSubscribe on teardown.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.base;

/**
 * 单题页面（body）的 View 与 Presenter
 */
public interface BodyContract {

    interface View {

        void setSubmitAnswerLoadingIndicator(boolean active);

        void showResponseResult();

        void showBottomView();

        void nextQuiz();

        void showUndoDialog();

        void showToast(String message);
    }

    interface Presenter {

        void start();

        boolean isLastQuiz();

        void handleSubmitClick();

        boolean isDone();

        void unSubscribe();
    }
}
