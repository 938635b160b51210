/*
 * Singleton holding the most recent banner response in a single field. getTaskBanners fetches it
 * and saves it as the value passes through, and bind emits the saved value or completes empty.
 * Both methods lock on the store instance, so reading and writing mBanner never overlap.
 */
package nd.sdp.elearning.studytasks.store;

import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.request.ClientApi;

import rx.Observable;
import rx.functions.Action1;

/**
 * 学习任务首页的推荐轮播：取得的结果留在本地，bind 交出本地已有的（没有时不发出）
 */
public class RecommendsBannerVoStore {

    private static final RecommendsBannerVoStore INSTANCE = new RecommendsBannerVoStore();
    private RecommendsBannerVo mBanner;

    public static RecommendsBannerVoStore get() {
        return INSTANCE;
    }

    public synchronized Observable<RecommendsBannerVo> bind() {
        return mBanner == null ? Observable.<RecommendsBannerVo>empty() : Observable.just(mBanner);
    }

    public Observable<RecommendsBannerVo> getTaskBanners() {
        return ClientApi.getService().getTaskBanners().doOnNext(new Action1<RecommendsBannerVo>() {
            @Override
            public void call(RecommendsBannerVo vo) {
                synchronized (RecommendsBannerVoStore.this) {
                    mBanner = vo;
                }
            }
        });
    }
}
