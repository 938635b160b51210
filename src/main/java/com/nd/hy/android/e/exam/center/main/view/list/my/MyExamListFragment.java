/*
 * Shows the user's exams in a RecyclerView, fetched page by page with pull-to-refresh and
 * load-more at the bottom. afterCreate looks up the views, creates the row list, builds the
 * adapter and load-more helper, registers listeners and requests the first page. loadMyExamList is
 * the single path for the first load, refresh and load-more. It checks the network, works out the
 * last page from totalCount, and uses isLoading so only one request runs at a time. On success
 * updateMyExamList replaces or extends userExamList, hands it to the intermediary and sets the
 * load-more footer state from the item count against the server total.
 */
package com.nd.hy.android.e.exam.center.main.view.list.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的考试列表Fragment
 */

public class MyExamListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled from the "IS_SHOW_TITLE_BAR" argument that newInstance puts; initView uses it to show
     * or hide the header.
     */
    @Restore("IS_SHOW_TITLE_BAR")
    private boolean isShowTitleBar;
    private CommonStateView mCommonStateView;
    private SimpleHeader mSimpleHeader;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private LinearLayoutManager mLayoutManager;
    private MyExamListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    /**
     * Rows gathered across all fetched pages; the same list is passed to the intermediary.
     * initData must create it before loadMyExamList runs, because the offline branch calls isEmpty
     * on it.
     */
    private List<MyExamList.UserExam> userExamList;
    /**
     * Zero-based index of the next page to request. It rises by one after each successful response
     * and is reset to 0 by a refresh while no request is running.
     */
    private int pageNo = 0;
    private int pageSize = 10;
    /**
     * Total reported by the last successful response. It stays 0 until then, which keeps maxPageNo
     * at 0 so load-more returns early.
     */
    private int totalCount = 0;
    private int maxPageNo = 0;
    /**
     * True while a request is in flight. It blocks a second request and stops a refresh from
     * resetting pageNo in the middle of a request.
     */
    private boolean isLoading = false;
    private static final String TAG = MyExamListFragment.class.getSimpleName();

    public MyExamListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MyExamListFragment newInstance(boolean isShowTitleBar) {
        return FragmentBuilder
                .create(new MyExamListFragment())
                .putSerializable("IS_SHOW_TITLE_BAR", isShowTitleBar)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_my_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Ln.d("afterCreate");
        initView();
        initData();
        initList();
        initEvents();
        // The first page is requested as a plain load (isLoadMore false), so it starts from page
        // 0.
        loadMyExamList(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops a refresh spinner that is still showing when the fragment resumes.
        if ((mSrlContainer != null) && mSrlContainer.isRefreshing()) {
            mSrlContainer.setRefreshing(false);
        }
    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(this);
        setLoadMoreListener();
    }

    private void initData() {
        userExamList = new ArrayList<>();
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new MyExamListIntermediary(getActivity());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);
        mRvList.setHasFixedSize(true);
        // 加载更多处理对象
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(getActivity()
                , mRvList, mRecyclerViewHeaderFooterAdapter);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findView(R.id.sh_header);
        mSimpleHeader.bindLeftView(R.drawable.hyeec_ic_header_back_selector, null, this);
        mSimpleHeader.setCenterText(getString(R.string.hyeec_exam));
        if (!isShowTitleBar) {
            mSimpleHeader.setVisibility(View.GONE);
        } else {
            mSimpleHeader.setVisibility(View.VISIBLE);
        }
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_exam_center);
        mRvList = (RecyclerView) findView(R.id.rv_exam_center_my_paper_list);
        mCommonStateView = (CommonStateView) findView(R.id.hyeec_fl_common_state_learning);
    }


    @Override
    public void onClick(View v) {
        // The header's left view was bound with this fragment as listener; tapping it closes the
        // host activity.
        if (v.getId() == R.id.tv_header_left) {
            getActivity().finish();
        }
    }


    // 我的考试列表
    private void loadMyExamList(final boolean isLoadMore) {
        // When offline, the network-failure state is shown only if no rows are loaded yet, so rows
        // already shown stay visible. pageNo is left untouched.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            if (userExamList.isEmpty()) {
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);
            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_network_exception));
            return;
        }
        // Rounds up. For example, totalCount 25 with pageSize 10 leaves remainder 5, so maxPageNo
        // is 3; totalCount 20 gives 2.
        if (totalCount % pageSize > 0) {
            maxPageNo = totalCount / pageSize + 1;
        } else {
            maxPageNo = totalCount / pageSize;
        }
        if (isLoadMore) {
            // With 25 total and pages 0 to 2 fetched, pageNo is 3 and 3 >= 3, so the call returns.
            // It also returns before any success, because maxPageNo is still 0.
            if ((maxPageNo <= 0) || (pageNo >= maxPageNo)) {
                return;
            }
        } else if (!isLoading) {
            // A refresh restarts at page 0 and replaces the rows in updateMyExamList.
            pageNo = 0;
        }

        if (!isLoading) {
            isLoading = true;
            getDataLayer().getExamCenterService().getMyExamList(pageNo, pageSize)
                    .compose(this.<MyExamList>transformSchedulers())
                    .subscribe(new Action1<MyExamList>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(MyExamList myExamList) {
                            Logger.write(Log.INFO, "E-EXAM-CENTER", TAG + getString(R.string.hyeec_listview_loading_success));
                            isLoading = false;
                            // pageNo advances only on success, so a failed page is requested again
                            // on the next load-more.
                            pageNo = pageNo + 1;
                            if (mSrlContainer.isRefreshing()) {
                                mSrlContainer.setRefreshing(false);
                            }
                            updateMyExamList(myExamList, isLoadMore);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            Logger.write(Log.ERROR, "E-EXAM-CENTER", TAG
                                    + getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());
                            isLoading = false;
                            // Only when the helper reports load state 0 is the footer moved to
                            // state 1.
                            if (mRvLoadMoreUtil.getLoadState() == 0) {
                                mRvLoadMoreUtil.setBottomState(1);
                            }
                            if (mSrlContainer.isRefreshing()) {
                                mSrlContainer.setRefreshing(false);
                            }
                            // The load-fail state and the error message are shown even when
                            // earlier rows exist.
                            mCommonStateView.showLoadFail();
                            showMessage(throwable.getMessage());
                        }
                    });
        }

    }

    // 更新数据
    private void updateMyExamList(MyExamList myExamList, boolean isLoadMore) {
        // A null response leaves the rows and the footer unchanged.
        if (myExamList != null) {
            totalCount = myExamList.getTotalCount();
            List<MyExamList.UserExam> userExams = myExamList.getItems();
            // An empty page shows the empty state and keeps userExamList as it was, for a refresh
            // as well as for load-more.
            if ((userExams == null) || userExams.isEmpty()) {
                mCommonStateView.showEmpty();
            } else {
                mCommonStateView.showContent();
                if (isLoadMore) {
                    userExamList.addAll(userExams);
                } else {
                    // A refresh drops the old rows before adding the first page again.
                    userExamList.clear();
                    userExamList.addAll(userExams);
                }

                mIntermediary.setDataList(userExamList);
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                // Compares the adapter's item count with the server total. With 25 total, 20 rows
                // give state 3 and 25 rows give state 2.
                if (mIntermediary.getItemCount() >= myExamList.getTotalCount()) {
                    mRvLoadMoreUtil.setBottomState(2);
                } else {
                    mRvLoadMoreUtil.setBottomState(3);
                }
            }

        }
    }

    @Override
    public void onRefresh() {
        loadMyExamList(false);
    }

    /**
     * The helper calls back here, and the call requests the next page as load-more.
     */
    private void setLoadMoreListener() {
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                loadMyExamList(true);
            }
        });
    }
}
