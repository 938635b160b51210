/*
 * Declares what a result screen's presenter may ask of its view: redraw from a UserExam, show
 * ranking text or a reward dialog, set the response button's text and enabled state, and switch
 * loading or error indicators.
 */
package com.nd.hy.android.e.exam.center.main.view.result.base;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;

/**
 * 结果页的视图与 Presenter 之间的约定
 */
public interface ResultContract {

    interface View {

        boolean isAddedFragment();

        void refreshView(UserExam userExam);

        void setRanking(String ranking);

        void showRewardDialogFragment(UserRewardInfo rewardInfo);

        void setResponseBtnContent(String content, boolean enable);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String msg);
    }
}
