/*
 * Drives the records screen. start shows the loading indicator and fires two independent requests:
 * the user's PK stats and the first page of records. Paging is offset-based, with the view's
 * current item count as the next offset, so the rows the view holds are the paging state. Each
 * page result sets the bottom state by comparing that count with the server total. Every request
 * passes through the injected transformer and is kept in one CompositeSubscription, which
 * unSubscribe clears.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.app.Activity;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.vp.base.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 载入用户的战绩与对战记录（每页 20 条）；底部状态：0 载入中、1 失败、2 没有更多、3 可再载入、4 没有记录
 */
public class PkRecordsPresenter implements PkRecordsContract.Presenter {

    private static final int PAGE_SIZE = 20;

    private final PkRecordsContract.View mView;
    private final DataLayer.PkGatewayService mPkGatewayService;
    private final String mPkId;
    /**
     * Kept raw so one instance can serve requests of any element type; schedule casts it per call.
     */
    private final Observable.Transformer mTransformer;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public PkRecordsPresenter(PkRecordsContract.View view, DataLayer.PkGatewayService pkGatewayService, String pkId,
                              Observable.Transformer transformer) {
        mView = view;
        mPkGatewayService = pkGatewayService;
        mPkId = pkId;
        mTransformer = transformer;
    }

    /**
     * The cast assumes the transformer returns the same element type it receives.
     */
    @SuppressWarnings("unchecked")
    private <T> Observable<T> schedule(Observable<T> observable) {
        return observable.compose((Observable.Transformer<T, T>) mTransformer);
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        loadUserData();
        loadNewestData();
    }

    @Override
    public void loadUserData() {
        mSubscriptions.add(schedule(mPkGatewayService.getPkUser(mPkId, UcManagerUtil.getUserId()))
                .subscribe(new Action1<PkUser>() {
                    @Override
                    public void call(PkUser pkUser) {
                        mView.showPersonInfo(pkUser);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed stats load is only logged; the record list and the indicators
                        // are left as they are.
                        ExpLog.w("PkRecordsPresenter", throwable.getMessage());
                    }
                }));
    }

    @Override
    public void loadNewestData() {
        mSubscriptions.add(schedule(mPkGatewayService.getPkRecords(mPkId, 0, PAGE_SIZE))
                .subscribe(new Action1<PagerContainer<PkRecord>>() {
                    @Override
                    public void call(PagerContainer<PkRecord> pager) {
                        // A null pager or null items become an empty list, so the steps below
                        // never see null.
                        List<PkRecord> records = items(pager);
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // Rows are shown before the bottom state is picked because bottomState
                        // reads the view's count. With 20 shown of a total of 45 it gives 3, and
                        // with 45 of 45 it gives 2. An empty page gives 4 and never reads the
                        // pager.
                        mView.showNewestPkRecords(records);
                        mView.setEmptyViewVisible(records.isEmpty());
                        mView.setRecyclerViewBottomState(records.isEmpty() ? 4 : bottomState(pager));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the refresh spinner stops, but the loading indicator is not
                        // turned off here.
                        mView.setRefreshing(false);
                        mView.showErrorIndicator(throwable);
                    }
                }));
    }

    @Override
    public void loadMoreData() {
        // The offset is the number of rows already shown: with 40 rows the request asks for up to
        // 20 records starting at 40.
        mSubscriptions.add(schedule(mPkGatewayService.getPkRecords(mPkId, mView.getItemCount(), PAGE_SIZE))
                .subscribe(new Action1<PagerContainer<PkRecord>>() {
                    @Override
                    public void call(PagerContainer<PkRecord> pager) {
                        mView.showMorePkRecords(items(pager));
                        // Called after the append, so the count includes this page: 40 + 5 = 45
                        // against a total of 45 gives 2.
                        mView.setRecyclerViewBottomState(bottomState(pager));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // State 1 marks the failed page; rows already shown stay.
                        mView.setRecyclerViewBottomState(1);
                    }
                }));
    }

    private static List<PkRecord> items(PagerContainer<PkRecord> pager) {
        return pager == null || pager.getItems() == null ? new ArrayList<PkRecord>() : pager.getItems();
    }

    private int bottomState(PagerContainer<PkRecord> pager) {
        // Gives 2 once the shown count reaches or passes the total, otherwise 3.
        return mView.getItemCount() >= pager.getTotal() ? 2 : 3;
    }

    @Override
    public void viewPkItemDetail(Activity activity, ClickedItemInfo info) {
        // Opens the challenge result screen for the record id, passing null as the second
        // argument.
        PkContainerActivity.launch(activity, PkChallengeResultFragment.newInstance(info.getPkRecordId(), null));
    }

    @Override
    public void unSubscribe() {
        // clear cancels pending requests but, unlike unsubscribe, leaves the composite usable for
        // later ones.
        mSubscriptions.clear();
    }
}
