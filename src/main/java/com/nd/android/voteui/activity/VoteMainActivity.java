/*
 * Lists votes in a pull-to-refresh list, loaded in pages by offset. Pulling down resets the offset
 * to 0 and replaces dataList. Pulling up uses the current list size as the offset and appends.
 * getData's callback chooses between replacing, appending, showing the empty-state text, or a "no
 * more" toast. loadVotes is the single fetch point and is protected, so it can be overridden.
 * Tapping a row opens VoteDetailActivity, and a VOTE_COMPLETE broadcast raises the matching row's
 * count in place.
 */
package com.nd.android.voteui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.adapter.VoteListAdapter;
import com.nd.android.voteui.remote.VoteRemoteApi;
import com.nd.android.voteui.remote.VoteRemoteApi.VoteListCallback;
import com.nd.android.voteui.util.ToastHelper;
import com.nd.android.voteui.util.VoteErrorHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class VoteMainActivity extends VoteBaseActivity {

    private PullToRefreshListView mListView;
    private TextView noneDataText;
    private Context context;
    private VoteListAdapter mVotesAdapter;
    /**
     * Offset of the last page requested: 0 after a reset, or the list size before a load-more.
     */
    private int currentOffset;
    /**
     * Passed to the adapter by setData, and kept as the single list that paging, clicks and the
     * receiver work on.
     */
    private List<VoteInfo> dataList = new ArrayList<VoteInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
        initData();
    }

    private void init() {
        context = this;
        mVotesAdapter = new VoteListAdapter(context);
        registerReceiver(refreshReceiver, new IntentFilter("com.nd.social.vote.VOTE_COMPLETE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        setContentView(R.layout.vote_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle(R.string.vote_text_vote);

        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // BOTH enables pull-down refresh and pull-up paging.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy is the end-of-list loading layout, so this label shows on
        // pull-up only.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getText(R.string.vote_list_pull_more));
        mListView.setAdapter(mVotesAdapter);
        noneDataText = (TextView) findViewById(R.id.none_data_text);
        noneDataText.setVisibility(View.GONE);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                moreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so they are subtracted. With one header,
                // position 1 maps to dataList index 0.
                VoteInfo info = dataList.get(position - mListView.getRefreshableView().getHeaderViewsCount());
                Intent it = new Intent(context, VoteDetailActivity.class);
                it.putExtra("vote_id", info.getId());
                startActivity(it);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void initData() {
        mListView.demo();
        // Shows the refresh indicator for the first load. getData's callback clears it with
        // onRefreshComplete.
        mListView.setRefreshing(true);
        resetData();
    }

    private void resetData() {
        currentOffset = 0;
        getData(currentOffset, false);
    }

    private void moreData() {
        // With 20 votes loaded, the next page is requested from offset 20.
        currentOffset = dataList.size();
        getData(currentOffset, true);
    }

    private void getData(final int offset, final boolean isAdd) {
        loadVotes(offset, new VoteListCallback() {
            @Override
            public void onResult(List<VoteInfo> voteInfo, DaoException e) {
                // Called first, so the refresh indicator stops in every branch, including errors.
                mListView.onRefreshComplete();
                // On error the toast is shown and the current list is left unchanged.
                if (e != null) {
                    ToastHelper.showToast(context, VoteErrorHelper.getErrorMessage(context, e));
                } else if (voteInfo != null && voteInfo.size() > 0) {
                    noneDataText.setVisibility(View.GONE);
                    if (!isAdd) {
                        dataList.clear();
                    }
                    dataList.addAll(voteInfo);
                    mVotesAdapter.setData(dataList);
                    mVotesAdapter.notifyDataSetChanged();
                } else  if (offset <= 0) {
                    dataList.clear();
                    mVotesAdapter.setData(dataList);
                    mVotesAdapter.notifyDataSetChanged();
                    noneDataText.setVisibility(View.VISIBLE);
                    ToastHelper.showToast(context, R.string.vote_list_no_data);
                } else {
                    ToastHelper.showToast(context, R.string.vote_list_no_more_data);
                }
            }
        });
    }

    /**
     * 取一页投票
     */
    protected void loadVotes(int offset, VoteListCallback callback) {
        VoteRemoteApi.getVoteList(offset, callback);
    }

    /**
     * Runs the update on the UI thread, finds the first row whose id matches, adds vote_num (a
     * count of 5 plus 2 gives 7), refreshes the adapter, and stops. Broadcasts whose vote_num is 0
     * or less are ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !isFinishing() && "com.nd.social.vote.VOTE_COMPLETE".equals(intent.getAction())) {

                final String voteId = intent.getStringExtra("vote_id");
                final int voteNum = intent.getIntExtra("vote_num", 0);

                if (voteNum > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < dataList.size(); i++) {
                                final VoteInfo info = dataList.get(i);
                                if (info.getId().equals(voteId)) {
                                    info.setVoteCount(info.getVoteCount() + voteNum);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mVotesAdapter.setData(dataList);
                                            mVotesAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }
    };
}
