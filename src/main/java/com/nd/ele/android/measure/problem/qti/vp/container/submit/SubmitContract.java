/*
 * Defines the two sides of the hand-in dialog. The presenter drives the save-then-submit request.
 * The view shows progress, locks the back key and hears the outcome through at most one of three
 * result callbacks.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.submit;

import com.nd.hy.android.ele.exam.data.model.UserExam;

/**
 * 交卷对话框的 View 与 Presenter
 */
public interface SubmitContract {

    interface View {

        /**
         * The presenter polls this before each result callback; false makes it drop the result
         * without touching the view.
         */
        boolean isViewAdd();

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int contentId);

        void disableBack(boolean disable);

        void onSubmitSuccess(UserExam userExam);

        void onSubmitError(String msg);

        /**
         * 这次作答已经交过卷
         */
        void handleRepeatSubmit();
    }

    interface Presenter {

        /**
         * 保存答卷后交卷
         *
         * @param isAuto 作答时间到的自动交卷
         */
        void submitAnswerAndPaper(boolean isAuto);

        /**
         * Cancels any submit still in flight; call it when the view goes away.
         */
        void unSubscribe();
    }
}
