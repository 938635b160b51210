/*
 * Contract between the improve-info screen and its presenter. The screen reports phone and code
 * input and asks for a code or a submit; the presenter drives the screen back through
 * ImproveInfoView.
 */
package com.nd.oa.improveinfo.ui.presenter;

import android.content.Intent;

/**
 * 完善信息：界面把输入与点击交给 presenter，presenter 经 ImproveInfoView 更新界面
 */
public interface ImproveInfoContract {

    /**
     * 页面地址中完成后打开的页面
     */
    String PARAM_URL = "url";

    void onPhoneChanged(String phoneNumber);

    void onInputChanged(String messageNumber, String phoneNumber);

    void requestMessage(String phoneNumber);

    void submit(String phoneNumber, String messageNumber);

    /**
     * Called when the screen goes away, so pending work and the countdown stop.
     */
    void destroy();

    interface ImproveInfoView {

        /**
         * @return 打开界面的 Intent，带着页面地址的参数
         */
        Intent getIntent();

        void setSubmitEnabled(boolean enable);

        void setGetMessageEnabled(boolean enable);

        /**
         * Seconds left before another code can be requested.
         */
        void showCountdown(int timeOut);

        void showToastRes(int hint);

        void showToast(String hint);

        void showLoadingRes(int hint);

        void showLoading(String hint);

        void hideLoading();

        void openPageAndFinish(String url);
    }
}
