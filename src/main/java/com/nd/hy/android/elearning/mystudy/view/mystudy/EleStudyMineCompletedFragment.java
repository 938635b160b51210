/*
 * Shows the user's completed study units (status 2) in a paged RecyclerView with pull-to-refresh,
 * a loading/empty/failure state view and type filtering. After setup it opens two data paths.
 * bindDefer subscribes to the stored resource types and the store's bound list, and replaces the
 * whole list whenever they emit. requestData and requestStudyUnityList each fetch one page of
 * pageSize items for mPageNo and append it. Both paths write into the shared data list that the
 * adapter renders, setBottomState picks the adapter's footer state from each page, and a filter
 * event stops the bound stream and switches refresh and paging to requestStudyUnityList with the
 * chosen unitBusinessType.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.ResourceTypeVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.store.ResourceTypesStore;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.TransformerUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineCompleteAdapter;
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
 * Acts as its own view bridge and click listener: the adapter receives this instance for item and
 * footer clicks, and the load callbacks call the bridge methods below directly.
 */
public class EleStudyMineCompletedFragment extends BaseStudyTabFragment implements BaseViewBridge<List<Object>>, EleStudyMineOnClickListener {

    private EleStudyMineCompleteAdapter mAdapter;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private StateViewManager mStateViewManager;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Position of the last visible row, updated on every scroll callback and compared with the
     * adapter's item count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Holds the bindDefer stream so it can be cancelled both when the view is destroyed and when a
     * filter arrives.
     */
    private Subscription subscription;

    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * Sent with every page request, and also the threshold setBottomState compares a page's item
     * count against.
     */
    private int pageSize = 15;
    /**
     * Zero-based page index: refresh and filter reset it to 0, and only the scroll-to-end path
     * increments it, before its load-more request.
     */
    private int mPageNo = 0;
    /**
     * Restored under the same key that newInstance writes into the arguments; when true, the
     * header bar is shown with a back button that finishes the activity.
     */
    @Restore("is_show_header_view")
    public boolean isShowHeaderView = false;

    /**
     * Restored like the header flag; it selects the adapter layout, skips the divider decoration
     * and is passed to every data conversion.
     */
    @Restore("is_new_ui")
    public boolean isNewUi = false;

    /**
     * Result of CommonUtils.isCanPage for the last paged response; it gates scroll paging and
     * feeds the footer state.
     */
    private boolean isCanPage = false;
    /**
     * Converted rows shown by the adapter. The same list instance is given to the adapter and
     * passed again via setData, so clearing or appending here changes what it displays after a
     * notify.
     */
    private List<Object> data = new ArrayList<>();
    /**
     * Last response received from any of the three load paths.
     */
    protected PagerResultUserStudyUnitVo      mEleStudyMine;
    private   boolean isAppBarAllVisible;
    // 2：展示已完成的数据
    private int status = 2;
    /**
     * Comma-separated business types sent with every list request, built either from the resource
     * types or from filter values.
     */
    private String unitBusinessType = "";
    // 原始筛选unitBusinessType
    private String originalUnitBusinessType = "";
    // 是否有过筛选操作
    private boolean hasFilter = false;

    protected SimpleHeader mHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_completed;
    }

    /**
     * Order matters: the list and adapter must exist before the state manager wraps the list, and
     * both must exist before any data callback touches them.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyListFinish(getActivity(), getString(R.string.ele_my_list_finish));
        initView();
        initStateViewManager();
        bindDefer();
        requestData();

    }


    public static EleStudyMineCompletedFragment newInstance(boolean isShowHeaderView, boolean isNewUi){
        EleStudyMineCompletedFragment instance = new EleStudyMineCompletedFragment();
        instance.isShowHeaderView = isShowHeaderView;
        instance.isNewUi = isNewUi;
        Bundle args = new Bundle();
        args.putBoolean("is_show_header_view", isShowHeaderView);
        args.putBoolean("is_new_ui", isNewUi);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Pull-to-refresh is enabled only while the most recent event value is true; mSrlContainer
     * must already be set by initView.
     */
    @ReceiveEvents(name = {"StudyMineAppBarLayoutOffsetChanged"})
    private void setAppBarAllVisible(boolean isVisible) {
        isAppBarAllVisible = isVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    private void initHeader(){
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);

    }


    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefreshData();
                // Besides reloading, a pull-to-refresh posts an event asking for the study status
                // counts to be refreshed.
                EventBus.postEvent("event_refresh_my_study_status_count");
            }
        });
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling has stopped, the last visible position is
                // the adapter's final item, the footer is in state 3 and isCanPage is true. For
                // example, with 16 adapter items the last visible position must be 15. The footer
                // moves to state 0 before the request, so further idle events cannot request again
                // until setBottomState sets state 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3 && isCanPage) {
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }
            }
        });
        mAdapter = new EleStudyMineCompleteAdapter(getActivity(), data, this, isNewUi);
        // The divider decoration is added only for the old UI.
        if(!isNewUi){
            CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(
                    getActivity(), mLinearLayoutManager.getOrientation(),
                    R.color.ele_mystudy_color_10, (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
            mRvList.addItemDecoration(itemDecoration);
        }
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);

        // 判断是否显示标题栏
        if(isShowHeaderView){
            mHeaderView = (SimpleHeader)findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    private void initStateViewManager() {
        // Wraps the list with empty, loading and retry views, with retry going through the weakly
        // held listener below. Loading is shown at once, so the placeholder covers the list until
        // the first result or error.
        mStateViewManager = StateViewManager.with(mRvList)
                                                .empty(null, getString(R.string.ele_mystudy_mine_complete_nodata), null)
                                                .loading(R.layout.ele_mystudy_fragment_preview_placeholder)
                                                .retry(new MyStudyRetryListener(this))
                                                .showShimmer(false).build();

        mStateViewManager.showLoading();
    }

    /**
     * 加载存储的1st页 学习数据（显示加载失败时，点击重试加载1st页数据）
     */
    private void requestData() {
        // Reads the stored resource types and joins them into unitBusinessType. A copy is kept in
        // originalUnitBusinessType so that clearing a filter can restore it. It then requests page
        // mPageNo of completed units with that type list.
        ResourceTypesStore.get()
                          .getResourceType()
                          .compose(this.<List<ResourceTypeVo>>applyIoSchedulers())
                          .flatMap(new Func1<List<ResourceTypeVo>, Observable<PagerResultUserStudyUnitVo>>() {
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

                                  // A null result only stops the refresh spinner; the list and the
                                  // state view stay as they were.
                                  mEleStudyMine = pagerResultUserStudyUnitVo;
                                  if (mEleStudyMine != null) {
                                      // Page 0 replaces the list, while later pages append to it.
                                      if (mPageNo == 0) {
                                          data.clear();
                                          dataList.clear();
                                      }
                                      // Emptiness is judged by totalCount rather than the page's
                                      // item count, so a non-null page with totalCount 0 shows the
                                      // empty view.
                                      if (pagerResultUserStudyUnitVo.getItems() != null
                                              && pagerResultUserStudyUnitVo.getTotalCount() != 0) {
                                          isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(),
                                                  pageSize);
                                          // setBottomState runs before showContent appends, so it
                                          // sees the row count from before this page.
                                          setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                          //添加item到展示列表
                                          showContent(pagerResultUserStudyUnitVo.getItems());
                                      } else {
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
                                  // The failure view appears only if nothing is listed yet;
                                  // otherwise the existing rows stay. The footer goes to state 1,
                                  // which onBottomLoadMoreClick treats as retryable.
                                  dismissRefresh();
                                  showSnackBar(throwable);
                                  if (data.size() == 0) {
                                      showLoadFail();
                                  }
                                  mAdapter.setBottomState(1);
                              }
                          });
    }

    private void bindDefer() {
        // Unlike requestData, each emission here replaces the whole list: data is cleared every
        // time and the page index plays no part. isCanPage is not recomputed, so setBottomState
        // uses whatever the last paged request left. Errors are only printed.
        subscription = ResourceTypesStore.get()
                                         .bind()
                                         .compose(this.<List<ResourceTypeVo>>applyIoSchedulers())
                                         .flatMap(new Func1<List<ResourceTypeVo>,
                                                 Observable<PagerResultUserStudyUnitVo>>() {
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
                                                 if (mEleStudyMine != null) {
                                                     data.clear();
                                                     dataList.clear();
                                                     // Emptiness here is judged by the item count, not by
                                                     // totalCount.
                                                     if (pagerResultUserStudyUnitVo.getItems() != null
                                                             && pagerResultUserStudyUnitVo.getItems().size() != 0) {
                                                         setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                                         showContent(pagerResultUserStudyUnitVo.getItems());
                                                     } else {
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

    @Override
    public void onDestroyView() {
        // Cancels the bound stream so that store emissions stop reaching views that are being torn
        // down.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 请求刷新数据（下拉刷新时，直接重新刷新）
     */
    private void requestRefreshData() {
        // mPageNo is reset first so the chosen request clears and reloads from the first page.
        // Without a filter, requestData rebuilds unitBusinessType from the resource types.
        mPageNo = 0;
        if (hasFilter) {
            requestStudyUnityList();
        } else {
            requestData();
        }
    }

    private void requestStudyUnityList() {
        // Requests page mPageNo with the current unitBusinessType, and binds the stream to the
        // fragment's lifecycle. It serves load-more, filtering and refresh while a filter is
        // active. Unlike requestData, a null result shows the empty view, and page 0 clears only
        // data.
        bindLifecycle(PagerResultUserStudyUnitVoStore.get()
                                                     .getUserStudyList(status, unitBusinessType, pageSize, mPageNo)
                                                     .compose(TransformerUtil.<PagerResultUserStudyUnitVo>applyDataCardConversion(isNewUi)))
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (mEleStudyMine != null) {
                            if (mPageNo == 0) {
                                data.clear();
                            }
                            if (pagerResultUserStudyUnitVo.getItems() != null
                                    && pagerResultUserStudyUnitVo.getTotalCount() != 0) {
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(),
                                        pageSize);
                                setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                //添加item到展示列表
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            } else {
                                showEmpty();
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

    /**
     * 请求加载更多数据
     */
    private void requestSearchLoadMore() {
        requestStudyUnityList();
    }

    /**
     * 设置底部加载显示状态
     *
     * @param pagerResultUserStudyUnitVo 服务器返回的数据数据体
     * @param pageSize                   一页需要展示的数据
     */
    private void setBottomState(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, int pageSize) {
        // Worked example with pageSize 15 and nothing listed yet: a page of 15 items with
        // totalCount 40 gives 40 != 15 + 0, so the state is 3 and scroll paging stays possible.
        // With totalCount 15 the sum matches, so the state comes from isCanPage: 2 if true, 3 if
        // false. A page of fewer than 15 items also takes the isCanPage branch. data.size() counts
        // converted rows.
        if (!pagerResultUserStudyUnitVo.getItems()
                                       .isEmpty() && pagerResultUserStudyUnitVo.getItems().size() >= pageSize) {
            if (pagerResultUserStudyUnitVo.getTotalCount() !=
                    pagerResultUserStudyUnitVo.getItems().size() + (data.isEmpty() ? 0 : data.size())) {
                mAdapter.setBottomState(3);
            }else{
                if (isCanPage) {
                    mAdapter.setBottomState(2);
                }else{
                    mAdapter.setBottomState(3);
                }
            }
        } else {
            if (isCanPage) {
                mAdapter.setBottomState(2);
            }else{
                mAdapter.setBottomState(3);
            }
        }
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    @Override
    public void showEmpty() {
        // Rows are cleared before notifying, so the adapter does not keep showing stale rows
        // behind the empty view.
        if (!data.isEmpty()) {
            data.clear();
        }
        mAdapter.notifyDataSetChanged();
        mStateViewManager.showEmpty();
    }

    @Override
    public void showContent(List<Object> tempData) {
        mStateViewManager.showContent();
        if (tempData != null) {
            // Appends rather than replaces; callers clear data first when they want a fresh first
            // page. The adapter shows the converted rows, not the raw items.
            data.addAll(CommonUtils.convertData(tempData, false, false, true, isNewUi));
        }

        // The adapter is normally created in initView; this branch only runs if it is still null.
        if (mAdapter == null) {
            mAdapter = new EleStudyMineCompleteAdapter(getActivity(), data, this, isNewUi);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setCanPage(isCanPage);
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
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
    public void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    @Override
    public void showToast(String msg) {
        showSnackBar(msg);
    }

    @Override
    public void onItemClick(EleStudyListItem tempData) {
        toStudyDdeil(tempData);
    }


    @Override
    public void onItemLastCourseClick(EleStudyListItem tempData) {

    }

    @Override
    public void onBottomLoadMoreClick() {
        // Only state 1, which is set after a failed load, allows a retry. mPageNo is not
        // incremented here because the failed request left it pointing at the page that failed.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    /**
     * 跳转到课程或培训详情
     */
    private void toStudyDdeil(EleStudyListItem tempData) {
        // Public courses and trainings each go either through the facade's API call, when no cmp
        // URI is configured, or to the page at cmpUri with the object id appended. Trainings also
        // pass the object name to the API call. Other object types do nothing.
        String cmpUri;
        if (tempData.getObjectType() != null && tempData.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
            cmpUri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
            if (TextUtils.isEmpty(cmpUri)) {
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), tempData.getObjectId());
            } else {
                EleAppFactory.getInstance().goPage(getActivity(), cmpUri + tempData.getObjectId());
            }
        } else if (tempData.getObjectType() != null && tempData.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
            MethodProtocol trainCertification = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
            cmpUri = trainCertification.getCmpUri();
            if (TextUtils.isEmpty(cmpUri)) {
                trainCertification.doAPICallWithActivity(getActivity(), tempData.getObjectId(), tempData.getObjectName());
            } else {
                EleAppFactory.getInstance().goPage(getActivity(), cmpUri + tempData.getObjectId());
            }
        }
    }

    /**
     * 已完成数量变化时刷新数据
     */
    @ReceiveEvents(name = "event_on_study_status_finish_count_changed")
    public void onFinishCountChanged() {
        // Reloads from the first page, using the filtered request if a filter is active.
        requestRefreshData();
    }

    /**
     * 接收筛选结果,并按此结果过滤当前列表
     */
    @ReceiveEvents(name = {"ele_my_study_event_on_filter"})
    public void onFilter(List<SingleFilterResult> filter) {
        // Clears the sticky copy of this event before handling it. It then stops the bound store
        // stream, so store emissions no longer replace the filtered list. This happens even when
        // the filter is being cleared, and nothing here subscribes again.
        EventBus.clearStickyEvents("ele_my_study_event_on_filter");
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // A missing or empty first value list clears the filter and restores the type list from
        // the last resource-type load.
        if (filter.isEmpty() || filter.get(0) == null || filter.get(0).getValueList() == null || filter.get(0).getValueList().isEmpty()) {
            hasFilter = false;
            unitBusinessType = originalUnitBusinessType;
        } else {
            List<String> tempFilter = filter.get(0).getValueList();
            int size = tempFilter.size();
            hasFilter = true;
            unitBusinessType = "";
            // Joins the non-empty values with commas, so the values A, an empty string and B give
            // A,B. If every value is empty, the type becomes empty while hasFilter stays true.
            for (int i = 0; i < size; i++) {
                String str = tempFilter.get(i);
                if (!TextUtils.isEmpty(str)) {
                    if (TextUtils.isEmpty(unitBusinessType)) {
                        unitBusinessType = str;
                    } else {
                        unitBusinessType = unitBusinessType + "," + str;
                    }
                }
            }
        }
        // The filtered list always starts again from page 0.
        mPageNo = 0;
        requestStudyUnityList();
    }

    /**
     * Holds the fragment through a WeakReference so the state view's retry listener does not keep
     * it reachable; a retry after the fragment has been collected does nothing.
     */
    private static class MyStudyRetryListener implements RetryListener {
        private WeakReference<EleStudyMineCompletedFragment> eleStudyMineCompletedFragment;


        public MyStudyRetryListener(EleStudyMineCompletedFragment eleStudyMineCompletedFragment) {
            this.eleStudyMineCompletedFragment = new WeakReference<>(eleStudyMineCompletedFragment);
        }

        @Override
        public void onRetry() {
            if (eleStudyMineCompletedFragment != null && eleStudyMineCompletedFragment.get() != null) {
                eleStudyMineCompletedFragment.get().mStateViewManager.showLoading();
                // Retry shows loading and goes through requestData at the current mPageNo, which
                // rebuilds unitBusinessType from the resource types.
                eleStudyMineCompletedFragment.get().requestData();
            }
        }
    }
}
