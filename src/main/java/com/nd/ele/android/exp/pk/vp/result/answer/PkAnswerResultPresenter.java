/*
 * Loads one answer session's result and, in parallel, the PK's share setting through the base
 * result presenter, both keyed by the config's PK id. The result request runs on the io scheduler
 * and delivers on the ui scheduler. Deliveries to a view that reports not added are dropped.
 * goChallenge opens random matching for the same PK, and clickShareBtn hands the PK id and name to
 * the base share handler.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import android.content.Context;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.result.base.PkBaseResultPresenter;

import rx.functions.Action1;

/**
 * 载入一次刷分作答的结果与分享设置；去挑战时随机匹配对手
 */
public class PkAnswerResultPresenter extends PkBaseResultPresenter {

    private final PkAnswerResultContract.View mView;
    private final PkAnswerResultConfig mConfig;

    public PkAnswerResultPresenter(DataLayer repo, PkAnswerResultContract.View view, BaseSchedulerProvider schedulerProvider,
                                   PkAnswerResultConfig config) {
        super(repo, schedulerProvider);
        mView = view;
        mConfig = config;
    }

    public void start() {
        mView.setLoadingIndicator(true);
        // The latest answer time goes through the base formatter before it is sent.
        mSubscriptions.add(mPkGatewayService.getPkAnswerResult(mConfig.getPkId(), mConfig.getSessionId(),
                formatUserLatestAnswerTimeStr(mConfig.getUserLatestAnswerTime()))
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkAnswerResult>() {
                    @Override
                    public void call(PkAnswerResult pkAnswerResult) {
                        // Checked on delivery because the request can outlive the fragment.
                        if (mView.isAddedFragment()) {
                            mView.setLoadingIndicator(false);
                            mView.refreshView(pkAnswerResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After an error the loading indicator stays on; only the error indicator
                        // is shown.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable);
                        }
                    }
                }));
        // Started as soon as the result request is subscribed, without waiting for its answer.
        getShareSetting(mConfig.getPkId());
    }

    public void goChallenge() {
        PkRandomMatchActivity.launch(mView.getContext(),
                new PkRandomMatchConfig.Builder().setPkId(mConfig.getPkId()).build());
    }

    public void clickShareBtn(Context context) {
        handleClickShareBtn(context, mConfig.getPkId(), mConfig.getName());
    }

    /**
     * Base class hook, forwarded to the view.
     */
    @Override
    protected void showShareBtn() {
        mView.showShareBtn();
    }

    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
