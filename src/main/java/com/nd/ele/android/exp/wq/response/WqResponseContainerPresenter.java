/*
 * Fetches the configured session, then requests its questions and hands them to the paper player
 * as a single-response context. start() chains the session request into a resource-gateway query
 * keyed by "ids" on the io scheduler and delivers the result on the ui scheduler. The view is
 * touched only while its fragment is still added, so results arriving after detach are dropped.
 * Every subscription goes into one composite that unSubscribe() clears, cancelling a load still in
 * flight.
 */
package com.nd.ele.android.exp.wq.response;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 取会话所选的题，建逐题作答（每题提交后显示结果）的答题上下文，交给试卷播放器；会话即答卷
 */
public class WqResponseContainerPresenter implements WqResponseContainerContract.Presenter {

    private final WqResponseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final WqResponseContainerConfig mConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * clear() unsubscribes everything added so far but leaves the composite usable, so start() can
     * run again after unSubscribe().
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public WqResponseContainerPresenter(WqResponseContainerContract.View view, DataLayer dataLayer,
                                        WqResponseContainerConfig config, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mConfig = config;
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // Two requests in sequence: the session supplies the question ids, and an error from
        // either one reaches the error action below.
        Subscription subscription = mDataLayer.getWqGatewayService().getApi().getSession(mConfig.getSessionId())
                .flatMap(new Func1<UserExamSession, Observable<PagerContainer<Question>>>() {
                    @Override
                    public Observable<PagerContainer<Question>> call(UserExamSession session) {
                        return mDataLayer.getResourceGatewayService().getQuestions(
                                Collections.singletonMap("ids", session.getQuestionIds()));
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PagerContainer<Question>>() {
                    @Override
                    public void call(PagerContainer<Question> questions) {
                        // The result arrives asynchronously on the ui thread, so the fragment may
                        // already be gone; in that case nothing is shown.
                        if (mView.isAddedFragment()) {
                            showPaper(questions.getItems());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Builds the response context from the fetched items under the session id; response type 0
     * picks the redo title, and any other value picks the similar-question title.
     */
    private void showPaper(List<Question> questions) {
        mView.showPaperPlayerFragment(ExpCacheManager.getInstance().initSingleResponse(questions, mConfig.getSessionId(),
                AppContextUtil.getString(mConfig.getResponseType() == 0 ? R.string.ele_exp_wq_redo : R.string.ele_exp_wq_similar)));
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
