/*
 * Shows a paged list of the user's study units requested with status 0, with pull-to-refresh,
 * load-more on scroll or footer tap, filter events and a cancel-registration dialog. afterCreate
 * builds the views, then subscribes to the resource-type store (bindDefer) and makes a one-shot
 * request (requestData); both join the resource types into unitBusinessType before asking the list
 * store. Every response goes through setBottomState and then showContent, which appends converted
 * rows to data (the adapter's list) and raw items to dataList. A filter event replaces
 * unitBusinessType and stops the store subscription, and from then on refreshes go straight to the
 * list request. mPageNo, isCanPage, unitBusinessType and the two lists are shared by all these
 * paths, and each request path clears the lists only when mPageNo is 0.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.ResourceTypeVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.store.ResourceTypesStore;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.TransformerUtil;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineLearningAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p>已报学习</p>
 */
public class EleStudyMineNotStartFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener, BaseViewBridge<List<Object>> {

    /**
     * Created in initView over the same data list, so appending to data and notifying is enough to
     * update it; showContent only builds a new one if this is null.
     */
    private EleStudyMineLearningAdapter mAdapter;
    private RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout mSrlContainer;
    /**
     * Raw items as received, kept in step with data, which holds the rows converted by
     * CommonUtils.convertData and shown by the adapter.
     */
    private List<Object> dataList = new ArrayList<>();
    private List<Object> data = new ArrayList<>();
    /**
     * Items asked for per page, also the threshold setBottomState uses to treat a page as full.
     */
    private int pageSize = 15;
    /**
     * Zero-based page index sent to the store; requestRefreshData resets it to 0 and the scroll
     * listener increments it before loading more.
     */
    private int mPageNo = 0;

    /**
     * The key matches the argument key written in newInstance, so the flag comes back after the
     * fragment is recreated.
     */
    @Restore("is_show_header_view")
    public boolean isShowHeaderView = false;
    protected SimpleHeader mHeaderView;
    /**
     * Last response from any of the three request paths, overwritten even when null.
     */
    protected PagerResultUserStudyUnitVo mEleStudyMine;
    @Restore("is_new_ui")
    public boolean isNewUi = false;
    /**
     * Set by the app-bar offset event; pull-to-refresh is enabled only while it is true.
     */
    private boolean isAppBarAllVisible;
    //是否可以分页  没有超过分页值时为false，超过设为true
    private boolean isCanPage = false;
    /**
     * Passed as the status argument to both store calls; nothing in this class changes it from 0.
     */
    private int status = 0;
    private StateViewManager mStateViewManager;

    /**
     * Chooses the refresh path: true sends refreshes to requestStudyUnityList, which keeps the
     * filtered unitBusinessType.
     */
    private boolean hasFilter = false;//是否有过筛选  没有筛选为false，筛选过为true
    /**
     * Comma-joined type list sent with each list request; filtering rewrites it.
     */
    private String unitBusinessType = "";//课程的类型    开放课程，培训课程
    /**
     * Unfiltered value from the resource types, restored when a filter event arrives empty.
     */
    private String originalUnitBusinessType = "";
    /**
     * Holds the bindDefer chain so onDestroyView and onFilter can stop it.
     */
    private Subscription subscription;
    /**
     * Updated on every scroll so the idle check can tell whether the last adapter position is on
     * screen.
     */
    private int lastVisibleItem;

    public EleStudyMineNotStartFragment() {

    }

    public static EleStudyMineNotStartFragment newInstance(boolean isShowHeaderView, boolean isNewUi) {
        EleStudyMineNotStartFragment fragment = new EleStudyMineNotStartFragment();
        // isNewUi and isShowHeaderView are marked @Restore and are brought back from the arguments
        // after recreation.
        fragment.isShowHeaderView = isShowHeaderView;
        fragment.isNewUi = isNewUi;
        Bundle args = new Bundle();
        args.putBoolean("is_show_header_view", isShowHeaderView);
        args.putBoolean("is_new_ui", isNewUi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Stops the store-bound chain before the views go away, so later emissions do not touch a
     * destroyed RecyclerView.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean enable) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {

    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    /**
     * Clears the adapter's list before notifying so no stale rows stay behind the empty state;
     * dataList is left as it is.
     */
    @Override
    public void showEmpty() {
        if (!data.isEmpty()) {
            data.clear();
        }
        mAdapter.notifyDataSetChanged();
        mStateViewManager.showEmpty();
    }

    /**
     * Appends rather than replaces, so callers clear data first when they load page 0; empty or
     * null input only refreshes the adapter and its paging flag.
     */
    @Override
    public void showContent(List<Object> tempData) {
        mStateViewManager.showContent();
        if (tempData != null && tempData.size() > 0) {
            data.addAll(CommonUtils.convertData(tempData, false, false, true,
                    isNewUi));
            dataList.addAll(tempData);
        }

        // mAdapter is normally set by initView, so this branch mostly updates the existing adapter
        // and passes the current isCanPage on.
        if (mAdapter == null) {
            mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this, isNewUi);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(data);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(final EleStudyListItem item) {
        // Routing depends on the item's object type; see toStudyDdeil.
        toStudyDdeil(item);
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {
    }

    /** 展示弹出框 */
    private void showCandleDialog(final UserStudyUnitVo item) {
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getCancelConfirmDlg(item);
            }
        }, CommonConfirmDlg.class.getSimpleName());
    }

    /** 取消报名dlg */
    private CommonConfirmDlg getCancelConfirmDlg(final UserStudyUnitVo item) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                requestForCancel(item);
                cancelConfirmDlg.dismiss();

            }
        });
        return cancelConfirmDlg;
    }

    @Override

    public void onBottomLoadMoreClick() {
        // Load state 1 is what both error handlers set, so tapping the footer after a failure sets
        // it to 0 and asks again for the same mPageNo, which the scroll listener has already
        // advanced.
        if (1 == mAdapter.getLoadState()) {
            //设置为加载中
            mAdapter.setBottomState(0);

            requestSearchLoadMore();
        }
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        CloudAtlasUtil.eventMyStudyListStarting(getActivity(), getString(R.string.ele_my_list_starting));
        initView();
        initListener();
        setView();
        initStateViewManager();
        bindDefer();
        requestData();
    }

    private void initStateViewManager() {
        // Loading uses a placeholder layout, empty uses the not-started text, and retry goes
        // through a weakly held listener; the manager starts in the loading state.
        mStateViewManager = StateViewManager.with(mRvList)
                .empty(null, getString(R.string.ele_mystudy_mine_not_start_nodata), null)
                .loading(R.layout.ele_mystudy_fragment_preview_placeholder)
                .retry(new MyStudyRetryListener(this))
                .showShimmer(false)
                .build();
        mStateViewManager.showLoading();
    }


    /**
     * Each emission of the resource-type binding recomputes unitBusinessType, wraps the list
     * store's bindWithoutExam_nolife result and passes it through the data-card conversion. The
     * subscriber replaces both lists instead of appending. Errors are only printed.
     */
    private void  bindDefer(){
        subscription = ResourceTypesStore.get().bind()
                .compose(this.<List<ResourceTypeVo>>applyIoSchedulers())
                .flatMap(new Func1<List<ResourceTypeVo>, Observable<PagerResultUserStudyUnitVo>>() {
                    @Override
                    public Observable<PagerResultUserStudyUnitVo> call(List<ResourceTypeVo> resourceTypeVos) {
                        unitBusinessType = CommonUtils.jointUnitBusinessType(resourceTypeVos);
                        originalUnitBusinessType = unitBusinessType;
                        return Observable
                                .just(PagerResultUserStudyUnitVoStore.get().bindWithoutExam_nolife( unitBusinessType ,status))
                                .compose(TransformerUtil.applyDataCardConversion(isNewUi));
                    }
                })
                .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (pagerResultUserStudyUnitVo != null) {
                            data.clear();
                            dataList.clear();
                            // Runs after the clear, so setBottomState counts no earlier rows here.
                            setBottomState(pagerResultUserStudyUnitVo, pageSize);
                            //判断是否有数据
                            if(pagerResultUserStudyUnitVo.getItems() != null && pagerResultUserStudyUnitVo.getItems().size() != 0){
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }else{
                                showEmpty();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Bound to data by reference, which is why the other methods mutate data in place instead
        // of reassigning it.
        mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this, isNewUi);
    }

    /**
     * Pull-to-refresh posts the status-count event before reloading page 0.
     */
    private void initListener() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.postEvent("event_refresh_my_study_status_count");
                requestRefreshData();
            }
        });

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last adapter position visible; for
                // example, with 15 items, lastVisibleItem 14 gives 14 + 1 == 15.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    // Requires footer state 3 and a paging-capable total; the page number is
                    // advanced before the request so requestStudyUnityList asks for the next page.
                    if (mAdapter.getLoadState() == 3 && isCanPage) {
                        //设置为加载中
                        mAdapter.setBottomState(0);
                        mPageNo++;
                        requestSearchLoadMore();
                    }
                }
            }
        });
    }

    private void setView() {
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        // The divider decoration is only added for the old UI.
        if (!isNewUi) {
            CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(),
                    mLinearLayoutManager.getOrientation(),
                    R.color.ele_mystudy_pltCourseStudyListBackground,
                    (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
            mRvList.addItemDecoration(itemDecoration);
        }
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
        // The header is looked up only when requested, so mHeaderView stays null otherwise.
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    private void initHeader() {
        // The back button finishes the host activity.
        mHeaderView.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    /** 请求数据 */
    private void requestData() {
        // Fetches resource types once, sets unitBusinessType and originalUnitBusinessType from
        // them, then requests page mPageNo and applies the data-card conversion.
        ResourceTypesStore.get().getResourceType()
                .compose(this.<List<ResourceTypeVo>>applyIoSchedulers())
                .flatMap(new Func1<List<ResourceTypeVo>, Observable<PagerResultUserStudyUnitVo>>() {
                    @Override
                    public Observable<PagerResultUserStudyUnitVo> call(List<ResourceTypeVo> resourceTypeVos) {
                        unitBusinessType = CommonUtils.jointUnitBusinessType(resourceTypeVos);
                        originalUnitBusinessType = unitBusinessType;
                        return PagerResultUserStudyUnitVoStore.get().getUserStudyList(status, unitBusinessType, pageSize, mPageNo);
                    }
                })
                .compose(TransformerUtil.applyDataCardConversion(isNewUi))
                .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (pagerResultUserStudyUnitVo != null) {
                            // Only page 0 replaces earlier rows; later pages are appended by
                            // showContent.
                            if (mPageNo == 0) {
                                data.clear();
                                dataList.clear();
                            }
                            // A zero total counts as empty even if items are present.
                            if(pagerResultUserStudyUnitVo.getItems() != null
                                    && pagerResultUserStudyUnitVo.getTotalCount() != 0){
                                // isCanPage must be set before setBottomState, which reads it.
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), pageSize);
                                setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }else{
                                showEmpty();
                            }
                            dismissRefresh();
                        } else {
                            dismissRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Shows the full-screen failure only when nothing is listed, and sets
                        // footer state 1 so onBottomLoadMoreClick can retry.
                        dismissRefresh();
                        showSnackBar(throwable);
                        if(data.size() == 0 ){
                            showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * Reads data before showContent appends, so dataCount holds the rows from earlier pages. With
     * count 15, a page of 15 items, total 40 and data empty, 40 != 15 gives state 3. With total
     * 30, page size 15 and 15 rows already listed, 30 == 30, so it falls through to 2 if
     * isCanPage, else 3. A page of fewer than 15 items also skips to the isCanPage check.
     */
    private void setBottomState(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, int count) {
        if (pagerResultUserStudyUnitVo.getItems() != null && !pagerResultUserStudyUnitVo.getItems().isEmpty() && pagerResultUserStudyUnitVo.getItems().size() >= count) {
            int totalCount = pagerResultUserStudyUnitVo.getTotalCount();
            int size = pagerResultUserStudyUnitVo.getItems().size();
            int dataCount;
            dataCount = data.isEmpty() ? 0 : data.size();
            if (totalCount != size + dataCount) {
                mAdapter.setBottomState(3);
                return;
            }
        }
        if (isCanPage) {
            mAdapter.setBottomState(2);
            return;
        }
        mAdapter.setBottomState(3);

    }

    //resource type
    private void requestStudyUnityList() {

        bindLifecycle(PagerResultUserStudyUnitVoStore.get()
                .getUserStudyList(status,unitBusinessType, pageSize, mPageNo)
                .compose(TransformerUtil.applyDataCardConversion(isNewUi)))
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (pagerResultUserStudyUnitVo != null) {
                            // On page 0 only data is cleared here, unlike requestData.
                            if (mPageNo == 0) {
                                data.clear();
                            }
                            if(pagerResultUserStudyUnitVo.getItems() != null && pagerResultUserStudyUnitVo.getTotalCount() != 0) {
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), pageSize);
                                setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }else {
                                showEmpty();
                            }
                            dismissRefresh();
                        } else {
                            // A null response is treated as empty here, while requestData only
                            // stops the refresh spinner.
                            showEmpty();
                            dismissRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        if (data == null || data.size() == 0) {
                            showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    /**
     * Load-more shares the filtered request path, so the page fetched matches the active filter.
     */
    private void requestSearchLoadMore() {
        requestStudyUnityList();
    }

    /** 请求刷新数据 */
    private void requestRefreshData() {
        mPageNo = 0;
        if (hasFilter) {
            requestStudyUnityList();
        } else {
            requestData();
        }
    }

    /**
     * Public courses open through the facade's component URI with the object id appended; if that
     * URI is empty, the facade API call is used instead. Training items go to the certification
     * page. Other types, or a null type, do nothing.
     */
    private void toStudyDdeil(EleStudyListItem studyItem) {
        CloudAtlasUtil.eventMyStudyCourseStart(getActivity(), getString(R.string.ele_my_course_start));
        if (studyItem.getObjectType() != null) {
            if (studyItem.getObjectType().equals(StudyTypeItem.TYPE_PUBLIC_COURSE)) {
                String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
                if (TextUtils.isEmpty(uri)) {
                    ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), studyItem.getObjectId());
                } else {
                    EleAppFactory.getInstance().goPage(getActivity(), uri + studyItem.getObjectId());
                }
            } else if (studyItem.getObjectType().equals(StudyTypeItem.TYPE_TRAIN)) {
                callTrainCertification(studyItem);
            }
        }
    }

    /** 进入培训证书页面 */
    private void callTrainCertification(EleStudyListItem studyItem) {
        MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
        String uri = methodProtocol.getCmpUri();
        if (TextUtils.isEmpty(uri)) {
            methodProtocol.doAPICallWithActivity(getActivity(), studyItem.getObjectId(), studyItem.getObjectName());
        } else {
            EleAppFactory.getInstance().goPage(getActivity(), uri + studyItem.getObjectId());
        }
    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean event) {
        isAppBarAllVisible = event;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    //取消报名
    private void requestForCancel(UserStudyUnitVo item) {
        // Maps the unit type to the cancel code: training 2, open course 1, anything else
        // (including a null type) 3.
        int i;
        if ("auxo-train".equals(item.getUnitType())) {//培训
            i = 2;
        } else if ("open-course".equals(item.getUnitType())) {//公开课
            i = 1;
        } else {//课程
            i = 3;
        }

        // On success, refreshes the status counts and page 0, then shows a long toast; on failure,
        // shows only the error message.
        bindLifecycle(MyStudyStore.get().requestCancleRegister(item.getUnitId(), i))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        EventBus.postEvent("event_refresh_my_study_status_count");
                        requestRefreshData();
                        Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    @ReceiveEvents(name = "event_refresh_by_cancel_roll")
    public void refresByCancelRoll(String filterValue) {
        requestRefreshData();
    }

    @ReceiveEvents(name = "event_on_study_status_studying_count_changed")
    public void onStudingCuntChanged() {
        requestRefreshData();
    }

    /* 监听筛选 */
    @ReceiveEvents(name = "ele_my_study_event_on_filter")
    public void onFilter(List<SingleFilterResult> filterResults) {
        EventBus.clearStickyEvents("ele_my_study_event_on_filter");
        if(!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // An empty or missing first filter result clears the filter and restores the unfiltered
        // types.
        if(filterResults.isEmpty()|| filterResults.get(0) == null || filterResults.get(0).getValueList() == null || filterResults.get(0).getValueList().isEmpty()){
            hasFilter = false;
            unitBusinessType = originalUnitBusinessType;
        }else{
            List<String> valueList = filterResults.get(0).getValueList();
            int valueLength = valueList.size();
            hasFilter = true;
            unitBusinessType = "";
            // Joins the non-empty values with commas, e.g. ["a", "", "b"] gives "a,b"; if every
            // value is empty, hasFilter is still true with an empty unitBusinessType.
            for(int i = 0;i < valueLength;i++){
                String s = valueList.get(i);
                if(!TextUtils.isEmpty(s)){
                    if(TextUtils.isEmpty(unitBusinessType)){
                        unitBusinessType = s;
                    }else {
                        unitBusinessType += "," + s;
                    }
                }
            }
        }
        requestRefreshData();
    }


    /**
     * Holds the fragment weakly so the state view manager's listener does not keep a destroyed
     * fragment alive.
     */
    private static class MyStudyRetryListener implements RetryListener {

        private WeakReference<EleStudyMineNotStartFragment> eleStudyMineNotStartFragment;

        public MyStudyRetryListener(EleStudyMineNotStartFragment eleStudyMineNotStartFragment) {
            this.eleStudyMineNotStartFragment = new WeakReference<>(eleStudyMineNotStartFragment);
        }

        @Override
        public void onRetry() {
            if (eleStudyMineNotStartFragment != null && eleStudyMineNotStartFragment.get() != null) {
                eleStudyMineNotStartFragment.get().mStateViewManager.showLoading();
                eleStudyMineNotStartFragment.get().requestData();
            }
        }
    }

}
