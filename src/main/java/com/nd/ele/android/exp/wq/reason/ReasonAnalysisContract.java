/*
 * Lets the reason analysis presenter draw a pie chart, a top reason hint, and loading, error and
 * empty states.
 */
package com.nd.ele.android.exp.wq.reason;

import com.nd.ele.android.exp.wq.model.PieData;

import java.util.List;

/**
 * 错因分析
 */
public interface ReasonAnalysisContract {

    interface View {
        void showReasonPieChart(List<PieData> pieDatas);

        void showHint(String percent, String reason);

        void setLoadingIndicator(boolean showLoading);

        void showErrorIndicator(Throwable throwable);

        void setEmptyViewVisible(boolean visible);

        /**
         * Checked in async callbacks so nothing is drawn after the fragment is detached.
         */
        boolean isAddedFragment();
    }

    interface Presenter {
        void start();
    }
}
