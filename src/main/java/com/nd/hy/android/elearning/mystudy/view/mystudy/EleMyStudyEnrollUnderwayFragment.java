/*
 * A fragment that shows a paged, pull-to-refresh list of the user's registrations for the status
 * held in `status`, with cancellation by long press. `afterCreate` wires the views, the state view
 * and the adapter. It then subscribes to the store's bound list and asks for the first page. Both
 * the bound list and each page request end in `showContent`, which appends into `mDataList` and
 * sets the adapter's bottom state from the page size and total count. Scrolling to the end,
 * tapping the footer, refreshing, confirming a cancel or receiving the count-changed event all
 * return to `requestData` with an adjusted `pageNo`.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineEnrollUnderwayAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleMyStudyEnrollUnderwayFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener, SwipeRefreshLayout.OnRefreshListener, EleStudyMineEnrollUnderwayAdapter.IOnLongClick {

    private SimpleHeader mHeaderView;
    private EuiSwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvObligations;
    private LinearLayoutManager mLinearLayoutManager;
    private StateViewManager mStateViewManager;
    private NestedScrollView mNsVContainer;

    private EleStudyMineEnrollUnderwayAdapter mAdapter;
    /**
     * Set by the NestedScrollView listener; true only while that container sits exactly at its
     * bottom edge.
     */
    private boolean isScrollToBottom;
    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with
     * `getItemCount()` to detect the end of the list.
     */
    private int lastVisibleItem;
    private int status = 4;
    /**
     * Page index sent with each request; starts at 0, is reset to 0 for a reload and goes up by
     * one for each scroll-triggered load.
     */
    private int pageNo = 0;
    private int maxPage = 0;
    private int pageSize = 15;
    /**
     * Accumulates the items of every page loaded since the last page-0 response, which clears it.
     */
    private List<Registration> mDataList = new ArrayList<>();


    /**
     * Read only when the adapter is constructed in `initListView`, so it must hold its final value
     * before `afterCreate` runs.
     */
    @Restore("is_new_ui")
    public boolean isNewUi = false;

    public EleMyStudyEnrollUnderwayFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_enroll_underway;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters. The state view wraps `mRvObligations`, so the views must be found
        // first. `initListView` calls the state manager and `initEvents` needs the adapter and
        // layout manager, so the data requests come last.
        initView();
        initStateViewManager();
        initListView();
        initEvents();
        bindDefer();
        requestData();
    }

    private void initStateViewManager() {
        // Builds the loading, empty and load-fail states over the list, with retry handled by the
        // weakly-held listener below, and starts in the loading state.
        mStateViewManager = StateViewManager.with(mRvObligations)
                .empty(null, getString(R.string.ele_mystudy_mine_not_start_nodata), null)
                .loading(R.layout.ele_mystudy_fragment_preview_placeholder)
                .retry(new MyStudyRetryListener(this))
                .showShimmer(false)
                .build();
        mStateViewManager.showLoading();
    }

    private boolean isCanPage = false;

    private void bindDefer() {
        // `defer` calls `bindList(status)` only at subscription time; every value it emits then
        // goes through the same `showContent` path as a page request.
        bindLifecycle(Observable.defer(new Func0<Observable<PagerResultRegistrations>>() {
            @Override
            public Observable<PagerResultRegistrations> call() {
                return PagerResultRegistrationsStore.get().bindList(status);
            }
        })).subscribe(new Action1<PagerResultRegistrations>() {
            @Override
            public void call(PagerResultRegistrations pagerResultRegistrations) {
                EleMyStudyEnrollUnderwayFragment.this.showContent(pagerResultRegistrations);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                EleMyStudyEnrollUnderwayFragment.this.showMessage(throwable.getMessage());
            }
        });
    }

    private void requestData() {
        bindLifecycle(PagerResultRegistrationsStore.get()
                .getRegistrations(pageSize, pageNo, status)).subscribe(new Action1<PagerResultRegistrations>() {
            @Override
            public void call(PagerResultRegistrations pagerResultRegistrations) {
                EleMyStudyEnrollUnderwayFragment.this.showContent(pagerResultRegistrations);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the user always sees the message. With nothing loaded, the whole list
                // switches to the load-fail view, whose retry reloads. If pages are already shown
                // and a load is in flight (state 0), the footer moves to state 1, which
                // `onBottomLoadMoreClick` retries.
                showSnackBar(throwable.getMessage());
                if (mDataList.size() == 0) {
                    mStateViewManager.showLoadFail();
                } else if (mAdapter.getLoadState() == 0) {
                    mAdapter.setBottomState(1);
                }
                if (mSrlContainer.isRefreshing()) {
                    mSrlContainer.setRefreshing(false);
                }
            }
        });
    }

    private void showContent(PagerResultRegistrations pagerResultRegistrations) {

        if (mRvObligations.getVisibility() == View.GONE) {
            mRvObligations.setVisibility(View.VISIBLE);
        }
        if (mStateViewManager == null) return;
        if (mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }
        // A response for page 0 replaces the list, so a refresh or a reload after a cancel does
        // not duplicate rows.
        if (pageNo == 0) {
            mDataList.clear();
        }
        // For a null or empty page, the empty view appears only when nothing is shown yet.
        // Otherwise the rows already loaded are kept as they are.
        if (pagerResultRegistrations == null || pagerResultRegistrations.getItems().isEmpty()) {
            if (mDataList.size() == 0) {
                mStateViewManager.showEmpty();
            }
            return;
        }
        mStateViewManager.showContent();

        // Ceiling division of the total by the page size: a total of 31 with size 15 gives 31/15 +
        // 1 = 3, while 30 gives exactly 2.
        if (pagerResultRegistrations.getTotalCount() % pageSize == 0) {
            maxPage = pagerResultRegistrations.getTotalCount() / pageSize;
        } else {
            maxPage = pagerResultRegistrations.getTotalCount() / pageSize + 1;
        }
        // Items must be appended before `setBottomState`, which treats `mDataList.size()` as
        // already including this page.
        mDataList.addAll(pagerResultRegistrations.getItems());
        isCanPage = CommonUtils.isCanPage(pagerResultRegistrations.getTotalCount(), pageSize);
        setBottomState(pagerResultRegistrations, pageSize);
        mAdapter.setData(mDataList);
        mAdapter.setCanPage(isCanPage);
        mAdapter.notifyDataSetChanged();
    }

    private void setBottomState(PagerResultRegistrations pagerResultRegistrations, int pageSize1) {
        // Only a full page can have more behind it; a short or empty page sets state 2 directly.
        if ((!pagerResultRegistrations.getItems().isEmpty()) && pagerResultRegistrations.getItems().size() >= pageSize1) {
            int totalCount = pagerResultRegistrations.getTotalCount();
            int localCount = pagerResultRegistrations.getItems().size();
            // The difference `mDataList.size() - localCount` is the number of rows loaded before
            // this page. The test therefore compares the total against all rows now held. With
            // total 45 and size 15, page 0 leaves 15 ≠ 45, giving state 3, which allows another
            // scroll load. With total 30, page 1 leaves 30 == 30, giving state 2 when `isCanPage`
            // is true.
            int hasLoadedCount = mDataList.size() - localCount;
            if (totalCount == (localCount + hasLoadedCount) && isCanPage) {
                mAdapter.setBottomState(2);
                return;
            }
            mAdapter.setBottomState(3);
            return;
        }
        mAdapter.setBottomState(2);
    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        mRvObligations.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling has stopped, the last adapter row is visible,
                // the outer container is at its bottom and the footer is in state 3. Switching the
                // footer to 0 before requesting stops the next idle event from firing a second
                // request for the same page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && isScrollToBottom && mAdapter.getLoadState() == 3) {
                    mAdapter.setBottomState(0);
                    pageNo += 1;
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

            }
        });

        mNsVContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v,
                                       int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // The container is at its end when its scroll offset equals the child's height
                // minus its own visible height.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }
        });
        mAdapter.setiOnLongClick(this);
    }

    private void initListView() {
        // Switches the state view out of the loading state set just before; the adapter is then
        // attached with a linear layout.
        mStateViewManager.showContent();
        mAdapter = new EleStudyMineEnrollUnderwayAdapter(getActivity(), this, isNewUi);
        mLinearLayoutManager = new LinearLayoutManager(this.getActivity());
        mRvObligations.setLayoutManager(mLinearLayoutManager);
        mRvObligations.setHasFixedSize(true);
        mRvObligations.setAdapter(mAdapter);
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
        mSrlContainer = (EuiSwipeRefreshLayout) findViewCall(R.id.ele_esrl_obligations);
        mRvObligations = (RecyclerView) findViewCall(R.id.ele_rv_obligations);
        mNsVContainer = (NestedScrollView) findViewCall(R.id.ns_container);
    }

    public static EleMyStudyEnrollUnderwayFragment newInstance() {
        EleMyStudyEnrollUnderwayFragment eleMyStudyObligationsFragment = new EleMyStudyEnrollUnderwayFragment();
        return eleMyStudyObligationsFragment;
    }

    @Override
    public void onItemClick(EleStudyListItem eleStudyListItem) {

    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem eleStudyListItem) {

    }

    @Override
    public void onBottomLoadMoreClick() {
        // Retries only from the failed state (1). `pageNo` is left unchanged because the scroll
        // handler already advanced it before the request that failed.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestData();
        }

    }

    @Override
    public void onRefresh() {
        // Reloads from page 0 and posts the event that asks for the status counts to be
        // recomputed.
        requestRefreshData();
        EventBus.postEvent("event_refresh_my_study_status_count");
    }

    private void requestRefreshData() {
        pageNo = 0;
        requestData();
    }

    @Override
    public void onLongClick(String unitId) {
        showCancleDialog(unitId);
    }

    /**
     * The dialog is created lazily through the builder and shown under `CommonConfirmDlg.TAG` by
     * `ViewUtil.safeShowDialogFragment`.
     */
    private void showCancleDialog(final String unitId) {
        ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getCancelConfirmDlg(unitId);
            }
        };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), builder, CommonConfirmDlg.TAG);
    }

    private CommonConfirmDlg getCancelConfirmDlg(final String unitId) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // The right button confirms: it starts the cancel request for this unit and then
                // closes the dialog. The left button only closes it.
                EleMyStudyEnrollUnderwayFragment.this.requestForCancel(unitId);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    private void requestForCancel(String unitId) {
        bindLifecycle(PagerResultRegistrationsStore.get()
                .cancelRegister(unitId)).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                // After a successful cancel the list reloads from page 0 and the counts refresh
                // event is posted, so both reflect the removed registration.
                pageNo = 0;
                EventBus.postEvent("event_refresh_my_study_status_count");
                requestData();
                Toast.makeText(EleMyStudyEnrollUnderwayFragment.this.getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success),
                        Toast.LENGTH_LONG).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable.getMessage());
            }
        });
    }

    /**
     * Another component reports that the enrolling count changed, so the list is reloaded from its
     * first page.
     */
    @ReceiveEvents(name = "event_on_study_status_enrolling_count_changed")
    public void onEnrollingCountChanged() {
        requestRefreshData();
    }

    /**
     * Static and holding the fragment through a `WeakReference`, so the state view manager does
     * not keep the fragment reachable. If the fragment has been collected, retry does nothing.
     */
    private static class MyStudyRetryListener implements RetryListener {

        private WeakReference<EleMyStudyEnrollUnderwayFragment> eleMyStudyEnrollUnderwayFragment;

        public MyStudyRetryListener(EleMyStudyEnrollUnderwayFragment eleMyStudyEnrollUnderwayFragment) {
           this.eleMyStudyEnrollUnderwayFragment = new WeakReference<>(eleMyStudyEnrollUnderwayFragment);
        }

        @Override
        public void onRetry() {
            if (eleMyStudyEnrollUnderwayFragment != null && eleMyStudyEnrollUnderwayFragment.get() != null){
                // Puts the list back into the loading state before asking again for the current
                // `pageNo`.
                eleMyStudyEnrollUnderwayFragment.get().mStateViewManager.showLoading();
                eleMyStudyEnrollUnderwayFragment.get().requestData();
            }
        }
    }
}
