/*
 * Generic over the presenter type P, so each contract's view accepts only its own presenter.
 */
package nd.sdp.elearning.studytasks.view.base;

import rx.Observable;

/**
 * 契约中视图的共同部分：持有其 Presenter，为 Presenter 的请求加上线程调度
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    /** 网络请求 */
    <T> Observable<T> ObserbindLife(Observable<T> observable);

    /** 本地数据 */
    <T> Observable<T> ObserDbbindLife(Observable<T> observable);
}
