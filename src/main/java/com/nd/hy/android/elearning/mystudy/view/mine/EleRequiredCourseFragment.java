/*
 * Shows the required-course tab as a paged list. afterCreate wires the list, pull-to-refresh and
 * scroll-to-bottom paging, shows the loading state, subscribes to MyStudyStore's stored
 * required-course result and requests page 0; both paths end in show, which rebuilds or extends
 * mData and sets the adapter's footer state. Refreshes, next-page loads, load-more clicks and the
 * require-count event all go through request, and every stream is bound to the fragment's
 * lifecycle.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineLearningAdapter;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的学习的必修课页签：未完成的必修单元（学习中、未开始），先显示本地副本；下拉刷新，滑到底加载下一页
 */
public class EleRequiredCourseFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener {

    /**
     * Also used to decide whether paging is possible, so it must equal the page size sent with
     * each request.
     */
    private static final int PAGE_SIZE = 15;
    private static final String STATUS = "0,1";

    /**
     * Handed to the adapter when it is created; show clears and fills this same list in place and
     * never replaces it.
     */
    private final List<Object> mData = new ArrayList<>();
    private SwipeRefreshLayout mSrlContainer;
    private EleStudyMineLearningAdapter mAdapter;
    private StateViewManager mStateViewManager;
    /**
     * Index of the last page shown, starting at 0; next-page requests ask for mPageNo + 1.
     */
    private int mPageNo;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mSrlContainer = findViewCall(R.id.ele_study_learning_swipe);
        final RecyclerView list = findViewCall(R.id.ele_study_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        mAdapter = new EleStudyMineLearningAdapter(getActivity(), mData, this, false);
        list.setAdapter(mAdapter);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The next page loads only when scrolling has stopped, the adapter is in the
                // load-more state 3 and its last position is visible; switching to 0 first blocks
                // repeated triggers until a result or failure sets another state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getLoadState() == 3
                        && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    mAdapter.setBottomState(0);
                    request(mPageNo + 1);
                }
            }
        });
        mStateViewManager = StateViewManager.with(list)
                .empty(null, getString(R.string.ele_mystudy_mine_require_nodata), null)
                .build();
        // Loading shows until the first result from either the stored copy or the network.
        mStateViewManager.showLoading();
        bindLifecycle(MyStudyStore.get().bindRequiredCourse()).subscribe(new Action1<PagerResultUserStudyUnitVo>() {
            @Override
            public void call(PagerResultUserStudyUnitVo units) {
                // The stored result is shown only while nothing is listed, so it never overwrites
                // network data that arrived first.
                if (mData.isEmpty()) {
                    show(0, units);
                }
            }
        });
        // The network request for the first page runs alongside the stored result.
        request(0);
    }

    private void refresh() {
        request(0);
    }

    private void request(final int pageNo) {
        bindLifecycle(MyStudyStore.get().requestRequiredCourse(pageNo, PAGE_SIZE, null, STATUS))
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo units) {
                        // Stops the pull indicator for both a refresh and a next-page load.
                        mSrlContainer.setRefreshing(false);
                        show(pageNo, units);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlContainer.setRefreshing(false);
                        showSnackBar(throwable);
                        // The full-page failure shows only when nothing is listed; with rows
                        // shown, the footer's failed state 1 offers the retry instead.
                        if (mData.isEmpty()) {
                            mStateViewManager.showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                    }
                });
    }

    private void show(int pageNo, PagerResultUserStudyUnitVo units) {
        // Recorded for page 0 too, so a refresh resets paging.
        mPageNo = pageNo;
        if (pageNo == 0) {
            // Page 0 replaces the list; later pages append to it.
            mData.clear();
        }
        if (units.getItems() != null) {
            // Every item is marked required, with the tag and progress shown, on the old list
            // rows.
            mData.addAll(CommonUtils.convertData(units.getItems(), true, true, true, false));
        }
        if (mData.isEmpty()) {
            mStateViewManager.showEmpty();
        } else {
            mStateViewManager.showContent();
        }
        // e.g. a total of 40 with page size 15 can page, while a total of 15 cannot, which hides
        // the footer text.
        mAdapter.setCanPage(CommonUtils.isCanPage(units.getTotalCount(), PAGE_SIZE));
        // e.g. total 40: after pages 0 and 1 there are 30 rows, giving 3 (load more); after page 2
        // there are 40, giving 2 (no more).
        mAdapter.setBottomState(mData.size() < units.getTotalCount() ? 3 : 2);
    }

    @Override
    public void onItemClick(EleStudyListItem item) {
        // Train rows open the train detail address with the row's id, other typed rows open the
        // standard course page and never the business course, and rows with no type do nothing.
        if (item.getObjectType() != null && item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
            EleAppFactory.getInstance().goPage(getActivity(), ModuleCallFactory.getMyStudyFacade().getTrainCertification().getCmpUri() + item.getObjectId());
        } else if (item.getObjectType() != null) {
            EleAppFactory.getInstance().goPage(getActivity(), ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri() + item.getObjectId());
        }
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Set to loading before the request so the scroll listener's state-3 check cannot start a
        // second load meanwhile.
        mAdapter.setBottomState(0);
        request(mPageNo + 1);
    }

    @ReceiveEvents(name = "event_on_study_status_require_count_changed")
    private void onRequireCountChanged() {
        // Reloads from page 0, dropping any further pages that were loaded.
        refresh();
    }
}
