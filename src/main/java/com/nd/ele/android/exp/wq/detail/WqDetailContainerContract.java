/*
 * Defines the two sides of the paged wrong question detail screen. The presenter reacts to page
 * changes, loading more and answer card clicks. It drives the view to show detail pages, the card,
 * the current page, loading, errors and messages.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.data.model.wq.WrongQuestion;

import java.util.List;

/**
 * 错题详情的分页
 */
public interface WqDetailContainerContract {

    interface View {
        void showDetailFragment(List<WrongQuestion> wrongQuestionList);

        void setProgressDialogVisible(boolean visible);

        void showAnswerCard();

        void setCardView(int currentIndex);

        void setCurrentPage(int currentPage);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showMessage(int resId);

        void showMessage(String message);
    }

    interface Presenter {
        void start();

        void unSubscribe();

        void onCurrentWqChanged(int newPosition);

        void loadMoreData();

        void handleAnswerCardClick();
    }
}
