/*
 * The presenter runs the save when started and reports through the loading indicator and its text
 * resource. It finishes with either the success or the failure callback.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.exit;

/**
 * 退出对话框的 View 与 Presenter：退出前保存未提交的作答
 */
public interface ExitContract {

    interface View {

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int textResId);

        void onSaveSuccess();

        void onSaveFail();
    }

    interface Presenter {

        void start();

        void unSubscribe();
    }
}
