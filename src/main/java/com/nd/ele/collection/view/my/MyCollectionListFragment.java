/*
 * Shows the user's collection list with pull-to-refresh and load-more paging, acting as the View
 * half of a presenter contract. afterCreate builds the views and adapter, then creates
 * MyCollectionListPresenter and starts it. The presenter drives the screen through the View
 * methods: replacing or appending items, toggling loading indicators, and showing empty or error
 * tips whose retry restarts it. Refresh requests also arrive as the sticky refresh_collection_list
 * event, cleared on creation and on receipt so a posting is not delivered again. The presenter's
 * subscriptions are dropped in onStop.
 */
package com.nd.ele.collection.view.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.schedulers.SchedulerProvider;
import com.nd.ele.collection.view.widget.CollectionSimpleHeader;
import com.nd.ele.collection.view.widget.LoadingAndTipView;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.collection.view.widget.SwipeRefreshLayoutPlus;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.util.List;

/**
 * <p> 我的收藏列表项
 */

public class MyCollectionListFragment extends BaseFragment implements MyCollectionListContract.View {

    private RecyclerView mRecyclerView;
    private CollectionSimpleHeader mSimpleHeader;
    private LoadingAndTipView mLoadingAndTipView;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private MyCollectionListContract.Presenter mPresenter;
    private MyCollectionListIntermediary mIntermediary;

    private View mViewLoadingMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //清除已有的刷新收藏列表粘性事件
        EventBus.clearStickyEvents("refresh_collection_list");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_collect_my_list_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The views must exist before the presenter starts, because the View methods handed to it
        // dereference them.
        initView();
        intiPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        mPresenter = new MyCollectionListPresenter(getCollectionService(), this, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (CollectionSimpleHeader)findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus)findView(R.id.srl_my_list);
        mRecyclerView = (RecyclerView)findView(R.id.rv_my_list);
        mLoadingAndTipView = (LoadingAndTipView)findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(getActivity());
        mSimpleHeader.setCenterText(R.string.ele_my_collect);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mIntermediary = new MyCollectionListIntermediary(getContext());
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // The footer is INVISIBLE rather than GONE, so its space stays at the end of the list and
        // the layout does not jump when it appears.
        mViewLoadingMore = mInflater.inflate(R.layout.ele_collect_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_collect_color14, R.color.ele_collect_color17);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The number of items already loaded is passed so the presenter knows where the
                // next page begins.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    @Override
    public void addCollectionListAndClearOld(List<CollectionInfo> collectionInfoList) {
        if (collectionInfoList != null) {
            // Null is ignored and keeps the current items, while an empty list clears them.
            mIntermediary.clearData();
            mIntermediary.addData(collectionInfoList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addCollectionList(List<CollectionInfo> collectionInfoList) {
        if (collectionInfoList != null) {
            mIntermediary.addData(collectionInfoList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        //当正在加载更多时,不允许刷新
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Turning loading off also ends any pull-to-refresh spinner and load-more state,
            // whichever one started the request.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int tipId) {
        showErrorIndicator(getString(tipId));
    }

    @Override
    public void showEmptyView(String tip) {
        mLoadingAndTipView.showTipView(R.drawable.ele_collect_ic_empty, tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty tip restarts the presenter from scratch.
                mPresenter.start();
            }
        });
    }

    @Override
    public void showEmptyView(int tipId) {
        showEmptyView(getString(tipId));
    }

    @Override
    public void showErrorIndicator(String errMessage) {
        // With items on screen the list stays visible and only a message appears; an empty list is
        // covered by the tip view, whose retry restarts the presenter.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            //有数据不显示遮罩层
            showMessage(errMessage);
        } else {
            mLoadingAndTipView.showTipView(R.drawable.ele_collect_ic_empty, errMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        }
    }

    /**
     * 刷新收藏列表粘性事件
     */
    @ReceiveEvents(name = "refresh_collection_list")
    public void onRefreshCollectionListEvent() {
        // The sticky event is cleared first so it is not delivered again to this or a later
        // fragment.
        EventBus.clearStickyEvents("refresh_collection_list");
        mPresenter.onRefreshing();
    }
}
