/*
 * Feeds the home banner from RecommendsBannerVoStore through two calls that share one result
 * handler and one error handler. Each call wraps its Observable with the view's ObserDbbindLife or
 * ObserbindLife before subscribing. A failure is only logged, leaving the banner as it was.
 */
package nd.sdp.elearning.studytasks.view.main;

import com.nd.hy.android.commons.util.Ln;

import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.store.RecommendsBannerVoStore;

import rx.functions.Action1;

/**
 * 推荐轮播：先交出本地已有的，再取服务的；没有推荐时隐去轮播
 */
public class MainPresenter implements MainContract.Presenter {

    private final MainContract.View mView;

    private final Action1<RecommendsBannerVo> mOnBanner = new Action1<RecommendsBannerVo>() {
        @Override
        public void call(RecommendsBannerVo banner) {
            // A null banner, null items or an empty list all hide the section. For example, a
            // response with items [] hides it even after a cached banner was shown.
            if (banner == null || banner.getItems() == null || banner.getItems().isEmpty()) {
                mView.hideRecommend();
            } else {
                mView.showRecommend();
                mView.onTaskBannerLoaded(banner);
            }
        }
    };

    private final Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Errors are logged at debug level only, so a failed remote load keeps whatever the
            // cached load showed.
            Ln.d(throwable.getMessage());
        }
    };

    public MainPresenter(MainContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * 推荐由 loadBannerDbData、loadBannerRemoteData 取得，此处没有要订阅的
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void loadBannerDbData() {
        // The store completes without emitting when nothing is cached, so mOnBanner is not called
        // and the banner is left unchanged.
        mView.ObserDbbindLife(RecommendsBannerVoStore.get().bind()).subscribe(mOnBanner, mOnError);
    }

    @Override
    public void loadBannerRemoteData() {
        // A successful fetch also refreshes the store's copy, which the next loadBannerDbData
        // replays.
        mView.ObserbindLife(RecommendsBannerVoStore.get().getTaskBanners()).subscribe(mOnBanner, mOnError);
    }
}
