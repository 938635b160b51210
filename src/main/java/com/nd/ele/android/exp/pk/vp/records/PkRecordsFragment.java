/*
 * Shows a user's PK battle record: a summary panel with wins, losses, draws, win rate and
 * precision rate, above a paged list of past matches. The fragment is a passive view for a
 * presenter created in afterCreate. Swipe-to-refresh, scroll-to-bottom loading and item clicks are
 * forwarded to that presenter. The presenter calls back through the View methods to switch between
 * loading, empty, error and list states and to fill the summary. The presenter is built only after
 * the views exist and placeholder stats are shown, and its subscriptions are dropped in onStop.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

/**
 * 对战记录Fragment
 */
public class PkRecordsFragment extends PkBaseFragment implements PkRecordsContract.View {

    /**
     * Filled from the argument key "pk_id", the same key newInstance writes, so the two strings
     * must stay in step.
     */
    @Restore("pk_id")
    private String mPkId;
    private ExpComSimpleHeader mHeader;
    private TextView mTvWin;
    private TextView mTvLose;
    private TextView mTvDraw;
    private TextView mTvWinRate;
    private TextView mTvPrecisionRate;
    private LoadingAndTipView mViewLoadingAndTip;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;
    private PkRecordsIntermediary mRecordsIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;

    private PkRecordsContract.Presenter mPresenter;


    public static PkRecordsFragment newInstance(String pkId) {
        return FragmentBuilder.create(new PkRecordsFragment())
                .putString("pk_id", pkId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_fragment_records;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();

        // Fills the summary with the defaults of an empty PkUser until real data arrives; it must
        // come after initViews because it writes to the text views.
        showPersonInfo(null);

        // The listeners registered above read mPresenter only when they fire, so assigning it here
        // works; start() is also what the error view's retry calls again.
        mPresenter = new PkRecordsPresenter(this, getDataLayer().getPkGatewayService(), mPkId, transformSchedulers());
        mPresenter.start();
    }

    private void initViews() {
        mHeader = findView(R.id.sh_header);
        mHeader.setCenterText(R.string.ele_exp_pk_records);
        mHeader.bindBackAction(getActivity());

        mTvWin = findView(R.id.tv_win);
        mTvLose = findView(R.id.tv_lose);
        mTvDraw = findView(R.id.tv_draw);
        mTvWinRate = findView(R.id.tv_win_rate);
        mTvPrecisionRate = findView(R.id.tv_precision_rate);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);

        mSwipeRefreshLayout = findView(R.id.srl_records);
        mRecyclerView = findView(R.id.rv_records);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecordsIntermediary = new PkRecordsIntermediary(getActivity());
        // The header/footer wrapper is the adapter actually attached to the RecyclerView, and the
        // load-more helper drives its bottom row, so list changes must be notified on this wrapper
        // rather than on the intermediary.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mRecordsIntermediary);
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRecyclerView, mRecyclerViewHeaderFooterAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    private void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads both the summary stats and the newest page of records,
                // so the panel and the list stay consistent.
                mPresenter.loadUserData();
                mPresenter.loadNewestData();
            }
        });

        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });

        mRecordsIntermediary.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the intermediary tagging each clicked item view with a
                // ClickedItemInfo; any other tag would make this cast throw.
                ClickedItemInfo info = (ClickedItemInfo) v.getTag();
                ExamPlayerAnalyticsUtil.pkHistoricalDetail(info.getPkId(), info.getStatus(), info.getRivalId(), info.getUpdateTime());
                mPresenter.viewPkItemDetail(PkRecordsFragment.this.getActivity(), info);
            }
        });
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if (showLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                // Guards against a retry arriving when no presenter has been created.
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        if (visible) {
            mViewLoadingAndTip.showEmpty();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showNewestPkRecords(List<PkRecord> newestPkRecords) {
        // setItems replaces the whole list for a fresh or refreshed load, whereas
        // showMorePkRecords appends a further page with addItems.
        mRecordsIntermediary.setItems(newestPkRecords);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMorePkRecords(List<PkRecord> pkRecords) {
        mRecordsIntermediary.addItems(pkRecords);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports how many records are currently held, so the presenter can see what has already
        // been loaded.
        return mRecordsIntermediary.getItemCount();
    }

    @Override
    public void setRecyclerViewBottomState(int state) {
        // Forwards a bottom-row state code chosen by the presenter to the load-more helper, which
        // owns its meaning.
        mRecyclerViewLoadMoreUtil.setBottomState(state);
    }

    @Override
    public void showPersonInfo(PkUser pkUser) {
        if (pkUser == null) {
            // A null user, as on first display, is replaced by a blank PkUser so that the getters
            // below can be called without null checks.
            pkUser = new PkUser();
        }
        String winValue = String.format(getResources().getString(R.string.ele_exp_pk_records_num_win), pkUser.getWinTimes());
        mTvWin.setText(winValue);
        // Only the win count gets a spoken description, prefixed with the "my record" label so a
        // screen reader announces context.
        mTvWin.setContentDescription(getString(R.string.ele_exp_pk_my_record) + winValue);
        mTvLose.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_num_lose), pkUser.getLoseTimes()));
        mTvDraw.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_num_draw), pkUser.getDrawTimes()));
        // Rates are narrowed to float because formatPercent is given a float; the formatted
        // percentage is then inserted into the localized template.
        mTvWinRate.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_win_rate), NumberUtil.formatPercent((float) pkUser.getWinRate())));
        mTvPrecisionRate.setText(String.format(getResources().getString(R.string.ele_exp_pk_records_precision_rate), NumberUtil.formatPercent((float) pkUser.getPrecisionRate())));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter can still be null if the fragment stops before afterCreate has run, hence
        // the check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
