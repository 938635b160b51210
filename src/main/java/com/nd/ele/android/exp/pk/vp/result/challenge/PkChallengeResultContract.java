/*
 * Callbacks that the challenge result presenter drives. isAddedFragment lets the presenter ignore
 * records that arrive after the screen is gone.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.content.Context;

import com.nd.ele.android.exp.data.model.pk.PkRecord;

/**
 * 挑战结果：对阵双方的成绩与胜负
 */
public interface PkChallengeResultContract {

    interface View {

        Context getContext();

        void refreshView(PkRecord pkRecord);

        void showShareBtn();

        void setLoadingIndicator(boolean showLoading);

        void showErrorIndicator(Throwable throwable);

        void showToast(String msg);

        boolean isAddedFragment();
    }
}
