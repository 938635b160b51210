/*
 * Loads the user's collection list page by page from the collection service and passes the results
 * to the view. start and onRefreshing reset the page number to 0 and fetch the first page, which
 * replaces the shown list. onLoadingMore fetches the next page, which is appended, only while
 * fewer items are shown than the total from the last response. Requests run on the io scheduler
 * and results arrive on the ui scheduler, and each subscription is kept so unSubscribe can cancel
 * pending work.
 */
package com.nd.ele.collection.view.my;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.data.CollectionList;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.base.schedulers.BaseSchedulerProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的收藏列表Presenter
 */

public class MyCollectionListPresenter implements MyCollectionListContract.Presenter {
    /**
     * Number of items asked for per page.
     */
    private static final int PAGE_SIZE = 20;

    private int mPageNo;	// 分页码
    /**
     * Total from the latest non-empty response; onLoadingMore compares the shown item count
     * against it.
     */
    private int mTotalCount;

    private final DataLayer.CollectionService mCollectionService;
    private final MyCollectionListContract.View mView;
    private final CompositeSubscription mSubscriptions;
    private final BaseSchedulerProvider mSchedulerProvider;

    public MyCollectionListPresenter(DataLayer.CollectionService collectionService, MyCollectionListContract.View myCollectionView,
                                     BaseSchedulerProvider schedulerProvider) {
        this.mCollectionService = collectionService;
        this.mView = myCollectionView;
        this.mSchedulerProvider = schedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        // Only start turns this indicator on; onRefreshing does not.
        mView.setLoadingIndicator(true);
        mPageNo = 0;
        getMyCollectionList();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear unsubscribes every pending request but leaves the composite usable, so new
            // requests can be added to it later.
            mSubscriptions.clear();
        }
    }

    @Override
    public void onRefreshing() {
        mPageNo = 0;
        getMyCollectionList();
    }

    @Override
    public void onLoadingMore(int listItemCount) {
        // With a total of 45 and 40 items shown, page 2 is requested (mPageNo is 2 after pages 0
        // and 1); with 45 shown, the indicator is simply turned off.
        if (listItemCount < mTotalCount) {
            // 异步加载
            mView.setLoadingMoreIndicator(true);
            getMyCollectionList();
        } else {
            // 无更多数据，不需要取数据
            mView.setLoadingMoreIndicator(false);
        }
    }

    /**
     * 获取我的收藏列表
     */
    private void getMyCollectionList() {

        // mPageNo selects the page, counted from 0, and each page holds PAGE_SIZE items.
        Subscription subscription = mCollectionService.getMyCollectionList(null, mPageNo, PAGE_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<CollectionList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CollectionList collectionList) {
                        mView.setLoadingIndicator(false);

                        // A null response or a total of 0 shows the empty view and leaves mPageNo
                        // and mTotalCount as they were.
                        if (isCollectionListEmpty(collectionList)) {
                            mView.showEmptyView(R.string.ele_my_collect_my_collect_list_empty);
                        } else {
                            List<CollectionInfo> newList = collectionList.getItems();
                            // A missing item list is treated as an empty page rather than passed
                            // to the view as null.
                            newList = newList == null ? new ArrayList<CollectionInfo>() : newList;

                            mTotalCount = collectionList.getTotal();

                            // Checked before mPageNo is incremented: page 0 replaces the shown
                            // list, and later pages append to it.
                            if (isLoadingMore()) {
                                mView.setLoadingMoreIndicator(false);
                                mView.addCollectionList(newList);
                            } else {
                                mView.addCollectionListAndClearOld(newList);
                            }
                            // Advanced only after a page is delivered, so after an empty or failed
                            // request the same page is asked for next time.
                            mPageNo++;
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // A failure hides the main loading indicator and shows the message, and
                        // leaves the page state unchanged.
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });

        // Kept so unSubscribe can cancel the request if it is still pending.
        mSubscriptions.add(subscription);
    }

    private boolean isCollectionListEmpty(CollectionList collectionList) {
        return collectionList == null || collectionList.getTotal() <= 0;
    }

    private boolean isLoadingMore() {
        // True once at least one page has been delivered since the last reset to 0.
        return mPageNo > 0;
    }
}
