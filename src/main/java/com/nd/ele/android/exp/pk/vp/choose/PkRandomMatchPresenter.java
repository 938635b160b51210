/*
 * Presenter for the random-match page. start asks for the user's own PK stats and a batch of
 * random opponents in parallel. onRefreshing asks for another batch. Every request runs on the io
 * scheduler, delivers results on the ui scheduler, and is added to one CompositeSubscription that
 * unSubscribe clears.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 载入用户自己在 PK 中的战绩与一批随机对手；换一批时再向服务要一批
 */
public class PkRandomMatchPresenter implements PkRandomMatchContract.Presenter {

    private final DataLayer.PkGatewayService mPkGatewayService;
    private final PkRandomMatchContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final String mPkId;
    /**
     * Holds every open request. clear cancels them all and leaves the composite usable, so start
     * can run again after unSubscribe.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public PkRandomMatchPresenter(DataLayer.PkGatewayService pkGatewayService, PkRandomMatchContract.View view,
                                  BaseSchedulerProvider schedulerProvider, String pkId) {
        mPkGatewayService = pkGatewayService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPkId = pkId;
    }

    @Override
    public void start() {
        // Turned on for the whole load. The PK user branch never turns it off; only the
        // random-user result or error does.
        mView.setLoadingIndicator(true);
        // Uses the current user's id from the user-center helper. A failure here shows an error,
        // but the random-user request started below still runs.
        mSubscriptions.add(mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserId())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkUser>() {
                    @Override
                    public void call(PkUser pkUser) {
                        mView.setPkUser(pkUser);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                }));
        // Both requests run at the same time, so the user stats and the opponent list can arrive
        // in either order.
        onRefreshing();
    }

    @Override
    public void onRefreshing() {
        // Each call adds a new request without cancelling earlier ones. Quick repeated refreshes
        // can therefore deliver batches in any order.
        mSubscriptions.add(mPkGatewayService.getRandomUsers(mPkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<List<PkRandomUser>>() {
                    @Override
                    public void call(List<PkRandomUser> pkRandomUsers) {
                        // The indicator is turned off before the batch is handed over. The error
                        // branch turns it off the same way, so the loading state always ends.
                        mView.setLoadingIndicator(false);
                        mView.addHistoryList(pkRandomUsers);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable);
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        // Unsubscribes all requests, so no callback reaches the view after this.
        mSubscriptions.clear();
    }
}
