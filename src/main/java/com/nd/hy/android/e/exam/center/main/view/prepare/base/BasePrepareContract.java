/*
 * Declares the calls a prepare presenter makes on its screen: loading and error indicators, the
 * detail refresh, the response button's text and state, the enrollment widgets and the ranking
 * button. The presenter depends only on this interface, so any fragment implementing View can host
 * it.
 */
package com.nd.hy.android.e.exam.center.main.view.prepare.base;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.common.type.ExamTimeZoneType;

/**
 * 准备页的视图与 Presenter 之间的约定
 */
public interface BasePrepareContract {

    interface View {

        /**
         * Presenter callbacks check this and drop results that arrive after the fragment is
         * detached.
         */
        boolean isAddedFragment();

        void refreshView(ExamDetail examDetail);

        void startResponse(String measureId);

        void showPblRankingBtn(String rewardTemplateId);

        void setResponseBtnContent(int contentId, boolean enable);

        void setResponseBtnContent(String content, boolean enable);

        void setExamTimeZoneType(ExamTimeZoneType examTimeZoneType);

        void setResponseBtnEnable(boolean enable);

        void setIsRefreshByResume(boolean isRefreshByResume);

        void setRefreshing(boolean refreshing);

        void setEnrollVisibility(boolean enrollVisibility);

        boolean isEnrollContainChild();

        void setEnrollComponentHintVisibility(boolean visibility);

        void showEnrollRejectOpinion(String opinionContent);

        int getEnrollContainerId();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(String msg);

        void showToast(String msg);
    }
}
