/*
 * View and presenter pair for the older task detail page. The view exposes loading, refresh, empty
 * and error states, while the presenter adds nothing beyond subscribe.
 */
package nd.sdp.elearning.studytasks.view.desc;

import nd.sdp.elearning.studytasks.view.base.BasePresenter;
import nd.sdp.elearning.studytasks.view.base.BaseView;

/**
 * 旧版任务详情
 */
public interface TaskDetailContract {

    interface View extends BaseView<Presenter> {

        void hideSwipeRefresh();

        void handleError(Throwable throwable);

        void completeRefresh();

        void showLoading();

        void hideLoading();

        void showEmptyView();

        void showToastMessage(String message);

        /**
         * The flag tells the view whether the failure was network-related.
         */
        void showErr(boolean isNetworkErr);
    }

    interface Presenter extends BasePresenter {
    }
}
