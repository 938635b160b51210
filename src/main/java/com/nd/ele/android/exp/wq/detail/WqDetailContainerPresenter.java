/*
 * Holds the wrong-question list shown by the container and fetches more of it from the
 * wrong-question gateway, PAGE_SIZE items per page. Every request uses the filter and sort
 * parameters copied from the config's WrongQuestionConfig. start pushes the list to the view and
 * selects the starting index. onCurrentWqChanged either just moves the view or, when the target
 * lies beyond the loaded list, fetches every missing page in one batch. loadMoreData appends one
 * further page. Both loaders run on the io scheduler and deliver on the main thread, wrap the work
 * in the progress dialog, and 500 ms later refresh the pager, post a sticky total event and move
 * to a page.
 */
package com.nd.ele.android.exp.wq.detail;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.ExpCoreManager;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.RefreshWqDetailTotalInfo;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.hy.android.commons.bus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqDetailContainerPresenter implements WqDetailContainerContract.Presenter {
    public static final String TAG = WqDetailContainerPresenter.class.getSimpleName();
    /**
     * This value is both the page size sent in each query and the divisor in batchLoadData's
     * position-to-page arithmetic, so the two stay in step.
     */
    private static final int PAGE_SIZE = 20;

    private final DataLayer.ResourceGatewayService mResourceGatewayService;
    private final DataLayer.WqGatewayService mWqGatewayService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private WqDetailContainerContract.View mView;
    private List<WrongQuestion> mWrongQuestionList;
    private int mCurrentIndex;
    /**
     * This is the overall question count from the config. Positions at or beyond it are ignored by
     * onCurrentWqChanged.
     */
    private int mTotal;
    /**
     * This is the last page fetched. The paging arithmetic treats page p as covering positions
     * p*PAGE_SIZE to (p+1)*PAGE_SIZE-1; for example, page 0 covers 0 to 19.
     */
    private int mPageNo;
    private List<TagParam> mIdParam;
    private List<TagParam> mQuestionTypeParam;
    private List<TagParam> mWrongReasonParam;
    private TagParam mMasterParam;
    private TagParam mMarkKeyParam;
    private List<SortParam> mSortParam;
    private TagParam mChapterParam;
    private String mUserId;
    private CompositeSubscription mSubscriptions;

    //临时变量
    private List<WrongQuestion> mTempWrongQuestionList;
    /**
     * Set at the start of each batch and cleared by any empty page. onCompleted commits the batch
     * only while it is still true.
     */
    boolean mSuccess;
    /**
     * Advanced as batch requests are built and copied into mPageNo only when the whole batch
     * succeeds.
     */
    private int mTempPageNo;

    /**
     * With a null config every field keeps its default: the list is null and mTotal is 0.
     * onCurrentWqChanged then returns at once for every position, since every position is at least
     * 0.
     */
    WqDetailContainerPresenter(DataLayer dataLayer, WqDetailContainerContract.View view,
                               BaseSchedulerProvider provider, WqDetailContainerConfig wqDetailContainerConfig) {
        this.mResourceGatewayService = dataLayer.getResourceGatewayService();
        this.mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mSchedulerProvider = provider;
        if (wqDetailContainerConfig != null) {
            mWrongQuestionList = wqDetailContainerConfig.getWrongQuestions();
            mCurrentIndex = wqDetailContainerConfig.getCurrentIndex();
            mTotal = wqDetailContainerConfig.getTotal();
            WrongQuestionConfig wrongQuestionConfig = wqDetailContainerConfig.getWrongQuestionConfig();
            if (wrongQuestionConfig != null) {
                mPageNo = wrongQuestionConfig.getPageNo();
                mIdParam = wrongQuestionConfig.getIdParam();
                mQuestionTypeParam = wrongQuestionConfig.getQuestionTypeParam();
                mWrongReasonParam = wrongQuestionConfig.getWrongReasonParam();
                mMasterParam = wrongQuestionConfig.getMasterParam();
                mMarkKeyParam = wrongQuestionConfig.getMarkKeyParam();
                mSortParam = wrongQuestionConfig.getSortParam();
                mChapterParam = wrongQuestionConfig.getChapterParam();
            }
            mUserId = wqDetailContainerConfig.getUserId();
        }
        mSubscriptions = new CompositeSubscription();
    }


    /**
     * Also called again by the fragment's retry, which re-displays the held list and re-selects
     * mCurrentIndex.
     */
    @Override
    public void start() {
        ExpCoreManager.init();
        mView.showDetailFragment(mWrongQuestionList);
        onCurrentWqChanged(mCurrentIndex);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * There are three outcomes. A position at or beyond mTotal is dropped. A position past the
     * loaded list starts a batch load, and mCurrentIndex is updated only when that load commits.
     * Otherwise the header and the pager move. For example, with mTotal 45, 20 items held and
     * position 25, batchLoadData(25) runs.
     */
    @Override
    public void onCurrentWqChanged(int newPosition) {
        if (newPosition >= mTotal) {
            return;
        }
        if (mWrongQuestionList == null || mWrongQuestionList.size() <= newPosition) {
            batchLoadData(newPosition);
            return;
        } else {
            mCurrentIndex = newPosition;
            mView.setCardView(mCurrentIndex);
            mView.setCurrentPage(mCurrentIndex);
        }
    }

    /**
     * The page number is raised before the request and rolled back on an empty page or an error,
     * so the next pull asks for the same page again.
     */
    @Override
    public void loadMoreData() {
        mView.setProgressDialogVisible(true);
        mPageNo++;
        Subscription subscription = mWqGatewayService.getWrongQuestions(createQueryParam(mPageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultWrongQuestion>() {
                    @Override
                    public void call(PagerResultWrongQuestion pagerResultWrongQuestion) {
                        // A null result only hides the dialog, and mPageNo keeps its increment.
                        if (pagerResultWrongQuestion != null) {
                            List<WrongQuestion> wrongQuestionList = pagerResultWrongQuestion.getItems();
                            if (wrongQuestionList == null || wrongQuestionList.isEmpty()) {
                                mView.showMessage(R.string.ele_exp_wq_no_more_wrong_question);
                                mPageNo--;
                            } else {
                                if (mWrongQuestionList == null) {
                                    mWrongQuestionList = new ArrayList<>();
                                }
                                mWrongQuestionList.addAll(wrongQuestionList);
                                Observable.just(true)
                                        .delay(500, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                mView.showDetailFragment(mWrongQuestionList);
                                                EventBus.postEventSticky("ele_exp_wq_event_refresh_total",
                                                        new RefreshWqDetailTotalInfo(mCurrentIndex, mWrongQuestionList.size()));
                                                // mCurrentIndex is the last held page when this pull
                                                // starts, so +1 lands on the first question just
                                                // appended.
                                                mView.setCurrentPage(mCurrentIndex + 1);
                                            }

                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        });
                            }
                        }
                        mView.setProgressDialogVisible(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mPageNo--;
                        mView.setProgressDialogVisible(false);
                        mView.showMessage(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * A target inside the pages already counted by mPageNo returns without loading. Because of
     * this, a list shorter than its pages imply is never refilled here.
     */
    private void batchLoadData(final int newPosition) {
        if (newPosition < (mPageNo + 1) * PAGE_SIZE) {
            return;
        }

        mView.setProgressDialogVisible(true);
        // The batch works on a copy of the list and on a separate page counter. If any page fails
        // or comes back empty, the held list and mPageNo stay exactly as they were.
        mTempPageNo = mPageNo;
        mTempWrongQuestionList = new ArrayList<>();
        mSuccess = true;
        if (mWrongQuestionList != null) {
            mTempWrongQuestionList.addAll(mWrongQuestionList);
        }
        // This finds how many positions past the covered pages are needed and rounds that up to
        // whole pages. For example, with mPageNo 0 and target 45, needAllSize = 45 - 20 + 1 = 26
        // and loadCount = ceil(26/20) = 2, so pages 1 and 2 cover positions 20 to 59.
        int needAllSize = newPosition - (mPageNo + 1) * PAGE_SIZE + 1;
        int loadCount = (int) Math.ceil(needAllSize / (PAGE_SIZE * 1.0D));
        Observable<PagerResultWrongQuestion>[] observables = getWrongQuestions(loadCount);
        // concat runs the requests one after another and emits results in page order, so items
        // are appended in page order.
        Subscription subscription = Observable.concat(Observable.from(observables))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PagerResultWrongQuestion>() {
                    @Override
                    public void onCompleted() {
                        // The swap happens only if every page had items. The header is updated
                        // indirectly: setCurrentPage(newPosition) selects the page, and the
                        // fragment's listener sends that page back through onCurrentWqChanged,
                        // which now finds it loaded.
                        if (mSuccess) {
                            if (mWrongQuestionList == null) {
                                mWrongQuestionList = new ArrayList<>();
                            }
                            mWrongQuestionList.clear();
                            mWrongQuestionList.addAll(mTempWrongQuestionList);
                            mTempWrongQuestionList.clear();
                            mPageNo = mTempPageNo;
                            mCurrentIndex = newPosition;
                            Observable.just(true)
                                    .delay(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            mView.showDetailFragment(mWrongQuestionList);
                                            EventBus.postEventSticky("ele_exp_wq_event_refresh_total",
                                                    new RefreshWqDetailTotalInfo(newPosition, mWrongQuestionList.size()));
                                            mView.setCurrentPage(newPosition);
                                        }

                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });
                        }
                        mView.setProgressDialogVisible(false);
                    }

                    // concat stops at the first failure, so no later page is requested. The list
                    // and mPageNo keep their old values, and the next batch resets the temporary
                    // state.
                    @Override
                    public void onError(Throwable e) {
                        mView.setProgressDialogVisible(false);
                        mView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(PagerResultWrongQuestion pagerResultWrongQuestion) {
                        if (pagerResultWrongQuestion != null) {
                            List<WrongQuestion> wrongQuestionList = pagerResultWrongQuestion.getItems();
                            if (wrongQuestionList == null || wrongQuestionList.isEmpty()) {
                                mSuccess = false;
                            } else {
                                if (mTempWrongQuestionList == null) {
                                    mTempWrongQuestionList = new ArrayList<>();
                                }
                                mTempWrongQuestionList.addAll(wrongQuestionList);
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Each slot advances mTempPageNo first, so the array asks for pages mPageNo+1 through
     * mPageNo+loadCount. loadCount is at least 1 here, because batchLoadData only reaches this
     * point when the target is past the covered pages.
     */
    private Observable<PagerResultWrongQuestion>[] getWrongQuestions(int loadCount) {
        Observable<PagerResultWrongQuestion>[] observables = (Observable<PagerResultWrongQuestion>[])
                new Observable[loadCount];
        for (int i = 0; i < loadCount; i++) {
            mTempPageNo++;
            observables[i] = mWqGatewayService.getWrongQuestions(createQueryParam(mTempPageNo));
        }
        return observables;
    }

    @Override
    public void handleAnswerCardClick() {
        mView.showAnswerCard();
    }

    /**
     * Tags are combined in a fixed order: ids, question types, wrong reasons, master, mark key,
     * chapter. Null or empty parts are skipped, and the sort params are passed unchanged.
     */
    private QuestionQueryParam createQueryParam(int pageNo) {
        QuestionQueryParam queryParam = new QuestionQueryParam();
        queryParam.setUserId(mUserId);
        queryParam.setPageNo(pageNo);
        queryParam.setPageSize(PAGE_SIZE);
        queryParam.setSortParams(mSortParam);
        List<TagParam> tagParams = new ArrayList<>();
        if (mIdParam != null && !mIdParam.isEmpty()) {
            tagParams.addAll(mIdParam);
        }
        if (mQuestionTypeParam != null && !mQuestionTypeParam.isEmpty()) {
            tagParams.addAll(mQuestionTypeParam);
        }
        if (mWrongReasonParam != null && !mWrongReasonParam.isEmpty()) {
            tagParams.addAll(mWrongReasonParam);
        }
        if (mMasterParam != null) {
            tagParams.add(mMasterParam);
        }
        if (mMarkKeyParam != null) {
            tagParams.add(mMarkKeyParam);
        }
        if (mChapterParam != null) {
            tagParams.add(mChapterParam);
        }
        queryParam.setQuestionTags(tagParams);
        return queryParam;
    }
}
