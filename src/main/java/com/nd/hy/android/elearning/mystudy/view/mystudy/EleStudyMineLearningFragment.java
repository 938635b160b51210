/*
 * Shows the user's in-progress study units as a paged RecyclerView list with pull-to-refresh,
 * scroll-triggered loading and a retry footer. bindDefer fills the list from cached resource types
 * and a cached page, while requestData fetches resource types from the network and then one page
 * of units. Both paths rebuild unitBusinessType from the resource types. requestStudyUnityList
 * loads later or filtered pages using whatever unitBusinessType and mPageNo the scroll, refresh,
 * filter and cancel paths set beforehand. Event bus messages drive refreshes, filtering and the
 * swipe gesture, and StateViewManager swaps the loading, empty, failure and content views.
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
import com.nd.hy.android.elearning.mystudy.config.StudyStatus;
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
 * 个人中心 - -我的课程 - - 学习中 - - fragment
 */
public class EleStudyMineLearningFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener,BaseViewBridge<List<Object>> {
    private LinearLayoutManager mLinearLayoutManager;
    private EleStudyMineLearningAdapter mAdapter;

    private SwipeRefreshLayout mSrlContainer;

    private RecyclerView mRvList;
    /**
     * Raw items as received, appended page by page alongside data.
     */
    private List<Object> dataList = new ArrayList<Object>(); // 服务器返回的数据
    /**
     * The adapter is built over this same list, so every change to it must be followed by a notify
     * call to reach the screen.
     */
    private List<Object> data = new ArrayList<Object>(); // 最终显示数据
    protected PagerResultUserStudyUnitVo mEleStudyMine;


    /**
     * Page size sent with each request; setBottomState also treats a page shorter than this as the
     * final one.
     */
    private int pageSize = 15; // 每页显示条数
    /**
     * Zero-based page index sent to the store; zero means the next response replaces the list
     * instead of appending.
     */
    private int mPageNo = 0;

    /**
     * The key matches the argument key written in newInstance, so the field is filled again when
     * the fragment is recreated.
     */
    @Restore("is_show_header_view")
    public boolean isShowHeaderView = false;
    @Restore("is_new_ui")
    public boolean isNewUi = false;

    /**
     * Set from the total count of each network response; load-more on scroll only starts while it
     * is true.
     */
    private boolean isCanPage = false; // 是否可以分页

    /**
     * Study status code passed unchanged to every list request.
     */
    private int status = 1;
    /**
     * Type filter sent with each list request; it is either built from resource types or, while a
     * filter is active, from the chosen filter values.
     */
    private String unitBusinessType = "";
    protected SimpleHeader mHeaderView;
    /**
     * Updated on every scroll so that the idle-state check can tell whether the footer row has
     * been reached.
     */
    private int lastVisibleItem; // 用于判断最后一个item是否显示
    private boolean isAppBarAllVisible;
    /**
     * Copy of the resource-type string, used to undo a filter when the filter result comes back
     * empty.
     */
    private String originalUnitBusinessType = "";
    private StateViewManager mStateViewManager;
    /**
     * Holds the bindDefer stream, so it can be stopped in onDestroyView and when a filter is
     * applied.
     */
    private Subscription subscription;

    public static EleStudyMineLearningFragment newInstance(boolean isShowHeaderView, boolean isNewUi, StudyStatus status) {


        final EleStudyMineLearningFragment fragment = new EleStudyMineLearningFragment();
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

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyListStarting(getActivity(), getString(R.string.ele_my_list_starting));
        initView();
        initListener();
        setView();
        initStateViewManager();
        bindDefer();
        requestData();
    }

    private void initStateViewManager(){
        mStateViewManager = StateViewManager.with(mRvList)
                .empty(null, getString(R.string.ele_mystudy_mine_learning_nodata), null)
                .loading(R.layout.ele_mystudy_fragment_preview_placeholder)
                .retry(new MyStudyRetryListener(this))
                .showShimmer(false)
                .build();
        mStateViewManager.showLoading();
    }

    /**
     * Every emission from the resource-type binding recomputes unitBusinessType and reads the
     * matching cached page synchronously inside flatMap. Each result replaces both lists
     * completely. Unlike the network path, emptiness here is judged by the item count, and
     * isCanPage is left unchanged. Errors are only printed.
     */
    private void bindDefer() {
        subscription = ResourceTypesStore.get()
                .bind()
                .compose(this.<List<ResourceTypeVo>>applyIoSchedulers())
                .flatMap(new Func1<List<ResourceTypeVo>,Observable<PagerResultUserStudyUnitVo>>() {
                    @Override
                    public Observable<PagerResultUserStudyUnitVo> call(List<ResourceTypeVo> resourceTypeVos) {
                        unitBusinessType = CommonUtils.jointUnitBusinessType(resourceTypeVos);
                        originalUnitBusinessType = unitBusinessType;
                        return Observable.just(PagerResultUserStudyUnitVoStore.get()
                                .bindWithoutExam_nolife(unitBusinessType, status))
                                .compose(TransformerUtil.<PagerResultUserStudyUnitVo>applyDataCardConversion(isNewUi));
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

                            if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getItems().size() == 0) {

                                showEmpty();

                            } else {
                                setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                showContent(pagerResultUserStudyUnitVo.getItems());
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

    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this, isNewUi);
    }

    private void initListener() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefresh();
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
                // Loads the next page only once scrolling stops, the footer row is the last
                // visible position, the footer is in state 3 and paging is allowed. mPageNo is
                // increased before the request because requestStudyUnityList reads it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3 && isCanPage) {
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }

            }

        });
    }

    private void setView() {
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        // The divider is added only for the old layout style.
        if (!isNewUi) {
            CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(
                    getActivity(),
                    mLinearLayoutManager.getOrientation(),
                    R.color.ele_mystudy_pltCourseStudyListBackground,
                    (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
            mRvList.addItemDecoration(itemDecoration);
        }

        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
        // The header view is looked up only when requested, so mHeaderView stays null otherwise.
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    private void initHeader() {
        mHeaderView.bindLeftView((String) null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    /**
     * Network path: it fetches the resource types, then requests page mPageNo with the derived
     * type string. Page zero clears both lists before the new items are appended. On failure the
     * load-fail view is shown only if nothing is on screen yet. The footer is set to state 1,
     * which lets onBottomLoadMoreClick retry.
     */
    private void requestData() {

        ResourceTypesStore.get()
                .getResourceType()
                .compose(this.<List<ResourceTypeVo>>applyIoSchedulers())
                .flatMap(new Func1<List<ResourceTypeVo>,
                        Observable<PagerResultUserStudyUnitVo>>() {

                    @Override
                    public Observable<PagerResultUserStudyUnitVo> call(List<ResourceTypeVo> resourceTypeVos) {
                        unitBusinessType = CommonUtils.jointUnitBusinessType(resourceTypeVos);
                        originalUnitBusinessType = unitBusinessType;
                        return PagerResultUserStudyUnitVoStore.get()
                                .getUserStudyList(status, unitBusinessType, pageSize, mPageNo);
                    }
                })
                .compose(TransformerUtil.<PagerResultUserStudyUnitVo>applyDataCardConversion(isNewUi))
                .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers())

                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {

                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        dismissRefresh();
                        if (pagerResultUserStudyUnitVo != null) {
                            if (mPageNo == 0) {
                                data.clear();
                                dataList.clear();
                            }

                            if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getTotalCount() == 0) {

                                showEmpty();

                            } else {
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), pageSize);
                                setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissRefresh(); // 刷新
                        showSnackBar(throwable); // 错误提示
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                    }
                });
    }

    /**
     * Runs before showContent appends the page, so data still holds only the earlier pages.
     * Example: with a total of 20 and a page size of 15, the first page has 15 items, which is not
     * short, and 20 ≠ 15 + 0, so the footer gets state 3 and scrolling can load more. A second
     * page of 5 is short, so the footer gets state 2 if isCanPage is true.
     */
    private void setBottomState(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, int pageSize) {
        if (pagerResultUserStudyUnitVo.getItems().isEmpty() || pagerResultUserStudyUnitVo.getItems().size() < pageSize || pagerResultUserStudyUnitVo.getTotalCount() ==
                (pagerResultUserStudyUnitVo.getItems().size() + (data.isEmpty() ? 0 : data.size()))
                ) {
            if (isCanPage) {
                mAdapter.setBottomState(2);
            } else {
                mAdapter.setBottomState(3);
            }
        } else {
            mAdapter.setBottomState(3);
        }
    }


    @Override
    public void onItemClick(EleStudyListItem item) {
        toStudyDdeil(item);
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {
    }

    private void requestSearchLoadMore() {
        requestStudyUnityList();
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Acts only in the error state 1 and reuses the current mPageNo, so the page that failed
        // is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    private void showCandleDialog(final UserStudyUnitVo item) {
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return getCancelConfirmDlg(item);
                    }
                }, CommonConfirmDlg.class.getSimpleName());

    }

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

    /**
     * Holds the fragment only through a weak reference. A retry after the fragment is gone does
     * nothing, and otherwise the loading view returns and the full network load runs again.
     */
    private static class MyStudyRetryListener implements RetryListener {
        private WeakReference<EleStudyMineLearningFragment> eleStudyMineLearningFragment;
        public MyStudyRetryListener(EleStudyMineLearningFragment eleStudyMineLearningFragment){
            this.eleStudyMineLearningFragment = new WeakReference<>(eleStudyMineLearningFragment);
        }
            @Override
            public void onRetry() {
            if(eleStudyMineLearningFragment == null || eleStudyMineLearningFragment.get() == null){
                return;
            }
                eleStudyMineLearningFragment.get().mStateViewManager.showLoading();
                eleStudyMineLearningFragment.get().requestData();
            }
        }

        @Override
        public void showRefresh() {
            mSrlContainer.setRefreshing(true);
        }

        @Override
        public void setRefreshEnable(boolean b) {

        }

        @Override
        public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {

        }


    @Override
    public void dismissRefresh() {
        // Checks first, so stopping an animation that was never started is skipped.
        if (mSrlContainer.isRefreshing()) {
            // 停止刷新
            mSrlContainer.setRefreshing(false);
        }
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    @Override
    public void showEmpty() {
        // This clears the pages already shown as well, even when the empty response arrived for a
        // later page.
        if(!data.isEmpty()){
            data.clear();

        }
        mAdapter.notifyDataSetChanged();
        mStateViewManager.showEmpty();
    }

    @Override
    public void showContent(List<Object> tempData) {
        mStateViewManager.showContent();
        // The converted items go into data for display, while the unconverted ones go into
        // dataList.
        if(tempData != null && tempData.size() > 0){
            data.addAll(CommonUtils.convertData(tempData,false,false,true,isNewUi));
            dataList.addAll(tempData);
        }
        // mAdapter is already created in initView, so the first branch only runs if that setup was
        // skipped.
        if (mAdapter == null) {
            mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this,isNewUi);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        }else {
            mAdapter.setData(data);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * 请求数据
     */
    private void requestStudyUnityList() {
        // Uses the current unitBusinessType as is, with no resource-type lookup, which keeps an
        // active filter in force. Page zero clears only data before appending. A null result shows
        // the empty view. On error the footer goes to state 1 for a manual retry.
        bindLifecycle(PagerResultUserStudyUnitVoStore.get()
                .getUserStudyList(status, unitBusinessType, pageSize, mPageNo)
                .compose(TransformerUtil.<PagerResultUserStudyUnitVo>applyDataCardConversion(isNewUi)))
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {

                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;

                        if (pagerResultUserStudyUnitVo != null) {
                            if (mPageNo == 0) {
                                data.clear();
                            }
                            if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getTotalCount() == 0) {
                                showEmpty();

                            } else {
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), pageSize);
                                setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }
                            dismissRefresh();
                        } else {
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

    //下拉刷新方法
    private void requestRefreshData() {
        // Resetting the page index makes the response replace the list. Without a filter,
        // requestData rebuilds unitBusinessType from the resource types, while with a filter the
        // filtered string is kept.
        mPageNo = 0;
        if(hasFilter){
            requestStudyUnityList();
        }else{
            requestData();
        }
    }

    private void toStudyDdeil(EleStudyListItem item) {
        CloudAtlasUtil.eventMyStudyCourseStart(getActivity(), getString(R.string.ele_my_course_start));
        // The analytics event is sent before the type check, so it also fires for items with no
        // type.
        if (item.getObjectType() == null) {
            return;
        }
        if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
            // When the facade gives a page URI, the object id is appended to it and the page is
            // opened. When it gives none, the direct API call with the activity is used instead.
            String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), item.getObjectId());
            } else {
                EleAppFactory.getInstance().goPage(getActivity(), uri + item.getObjectId());
            }

        } else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
            callTrainCertification(item);
        }
    }

    private void callTrainCertification(EleStudyListItem item) {
        MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
        final String uri = methodProtocol.getCmpUri();
        if (TextUtils.isEmpty(uri)) {
            // The same URI-or-API choice applies here, except that the API call also receives the
            // object name.
            methodProtocol.doAPICallWithActivity(getActivity(), item.getObjectId(), item.getObjectName());
        } else {
            EleAppFactory.getInstance().goPage(getActivity(), uri + item.getObjectId());
        }
    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAllVisible) {
        this.isAppBarAllVisible = isAllVisible;
        // Pull-to-refresh is enabled only while the event reports the app bar as fully visible.
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }


    @ReceiveEvents(name = "event_refresh_by_cancel_roll")
    public void refresByCancelRoll(String str){
        // The string payload is ignored, and every delivery reloads the first page.
        requestRefreshData();
    }

    /**
     * 取消报名
     *
     */
    private void requestForCancel(final UserStudyUnitVo item) {
        int objectType = 0;

        // Unit type strings map to the numeric codes the cancel request takes: auxo-train is 2,
        // open-course is 1, and anything else is 3.
        if ("auxo-train".equals(item.getUnitType())) {
            objectType = 2;
        } else if ("open-course".equals(item.getUnitType())) {
            objectType = 1;
        } else {
            objectType = 3;
        }



        bindLifecycle(MyStudyStore.get().requestCancleRegister(item.getUnitId(), objectType))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        // On success the status counts are told to refresh, the list reloads from
                        // page zero and a confirmation is shown.
                        EventBus.postEvent("event_refresh_my_study_status_count");
                        requestRefreshData();
                        Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<
                        Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    @ReceiveEvents(name = "event_on_study_status_studying_count_changed")
    public void onStudingCuntChanged(){
        requestRefreshData();
    }

    /**
     * Chooses between the filtered reload and the resource-type reload in requestRefreshData.
     */
    private boolean hasFilter = false;
    @ReceiveEvents(name = "ele_my_study_event_on_filter")
    public void onFilter(List<SingleFilterResult> childList){
        // The sticky event is cleared so that the same filter is not delivered again to a later
        // subscriber.
        EventBus.clearStickyEvents("ele_my_study_event_on_filter");
        // Stopping the cached binding keeps its later emissions, which use the unfiltered type
        // string, from replacing the filtered list.
        if(!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // Only the first filter group is read. An empty or missing group clears the filter and
        // restores the original type string.
        if(childList.isEmpty()
                || childList.get(0) == null
                || childList.get(0).getValueList() == null
                || childList.get(0).getValueList().isEmpty()){
            hasFilter = false;
            unitBusinessType = originalUnitBusinessType;
        }else {
            List<String> values = childList.get(0).getValueList();
            int size = values.size();
            hasFilter = true;
            unitBusinessType = "";
            // Non-empty values are joined with commas, so ["a", "", "b"] gives "a,b".
            for (int i = 0; i < size; i++) {
                String str = values.get(i);
                if(TextUtils.isEmpty(str)){
                    continue;
                }
                if(TextUtils.isEmpty(unitBusinessType)){
                    unitBusinessType = str;
                }else{
                    unitBusinessType += "," + str;
                }
            }
        }
        mPageNo = 0;
        requestStudyUnityList();
    }

}
