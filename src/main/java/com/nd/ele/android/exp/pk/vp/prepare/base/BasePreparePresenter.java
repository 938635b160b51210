/*
 * Base presenter for the pre-match page: start shows loading and calls the subclass's getPkDetail,
 * which hands the detail to the view. All subscriptions share one CompositeSubscription, so
 * unSubscribe cancels both loads and the delayed reload.
 */
package com.nd.ele.android.exp.pk.vp.prepare.base;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 上场前准备页的 Presenter：载入详情交给视图，出错时显示失败
 */
public abstract class BasePreparePresenter {

    /**
     * BasePrepareFragment implements the first three callbacks; it leaves the enroll and rank ones
     * to its subclasses.
     */
    public interface View {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void refreshView(PkDetailV2 examDetail);

        int getEnrollContainerId();

        void setEnrollVisibility(boolean enrollVisibility);

        boolean isEnrollContainChild();

        void enablePkRank(PkDetailV2 examDetail);

        void setEnrollHintVisibility(boolean visibility);
    }

    protected final DataLayer mDataLayer;
    protected final View mView;
    protected final BaseSchedulerProvider mSchedulerProvider;
    protected final String mPkId;
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasePreparePresenter(DataLayer dataLayer, View view, BaseSchedulerProvider schedulerProvider, String pkId) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPkId = pkId;
    }

    /**
     * getPkDetail itself does not show loading, so reloads stay silent.
     */
    public void start() {
        mView.setLoadingIndicator(true);
        getPkDetail();
    }

    /**
     * 载入详情，交给 refreshView
     */
    public abstract void getPkDetail();

    /**
     * 时段与剩余时间不符（该开始或结束时还剩 0 秒）：一秒后再载入
     */
    public void refreshExamDetailByErrorStatus() {
        // The timer fires once on the ui scheduler after one second and is added to the composite,
        // so unSubscribe cancels a pending reload; each call adds its own timer.
        mSubscriptions.add(Observable.timer(1, TimeUnit.SECONDS, mSchedulerProvider.ui())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        getPkDetail();
                    }
                }));
    }

    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
