/*
 * Callbacks that the answer result presenter drives. isAddedFragment lets the presenter drop
 * results that arrive after the screen is gone.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.content.Context;

import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;

/**
 * 刷分结果
 */
public interface PkAnswerResultContract {

    interface View {

        Context getContext();

        void refreshView(PkAnswerResult pkAnswerResult);

        void showShareBtn();

        void setLoadingIndicator(boolean showLoading);

        void showErrorIndicator(Throwable throwable);

        void showToast(String msg);

        boolean isAddedFragment();
    }
}
