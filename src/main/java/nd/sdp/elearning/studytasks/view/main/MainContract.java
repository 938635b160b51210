/*
 * Contract for the task home banner. The presenter loads the cached banner and then the remote
 * one, and the view toggles the banner area and renders the loaded list.
 */
package nd.sdp.elearning.studytasks.view.main;

import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.view.base.BasePresenter;
import nd.sdp.elearning.studytasks.view.base.BaseView;

/**
 * 学习任务首页：推荐轮播
 */
public interface MainContract {

    interface View extends BaseView<Presenter> {

        void hideRecommend();

        void showRecommend();

        void onTaskBannerLoaded(RecommendsBannerVo taskBannerList);
    }

    interface Presenter extends BasePresenter {

        void loadBannerDbData();

        void loadBannerRemoteData();
    }
}
