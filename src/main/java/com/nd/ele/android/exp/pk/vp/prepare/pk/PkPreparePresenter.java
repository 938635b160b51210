/*
 * Concrete prepare presenter: getPkDetail fetches the detail from the PK gateway on the io
 * scheduler and delivers it to the view on the ui scheduler.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePreparePresenter;

import rx.functions.Action1;

/**
 * PK 上场前准备页：PK 详情取自 PK 服务
 */
public class PkPreparePresenter extends BasePreparePresenter {

    public PkPreparePresenter(DataLayer dataLayer, View view, BaseSchedulerProvider schedulerProvider, String pkId) {
        super(dataLayer, view, schedulerProvider, pkId);
    }

    @Override
    public void getPkDetail() {
        // Each call adds a new subscription, so a reload while another is pending runs both.
        mSubscriptions.add(mDataLayer.getPkGatewayService().getPkDetail(mPkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkDetailV2>() {
                    @Override
                    public void call(PkDetailV2 pkDetailV2) {
                        // Loading is hidden before refreshView, which covers both the first load
                        // from start and silent reloads.
                        mView.setLoadingIndicator(false);
                        mView.refreshView(pkDetailV2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors go to the view, which stops the pull spinner and shows a fail
                        // view with retry.
                        mView.showErrorIndicator(throwable);
                    }
                }));
    }
}
