/*
 * The current user's own vote list. It reuses VoteMainActivity's screen and sets its own title.
 * Each page load goes to the user's votes instead of the general list, using the same offset and
 * callback.
 */
package com.nd.android.voteui.module.list;

import android.os.Bundle;

import com.nd.android.voteui.R;
import com.nd.android.voteui.activity.VoteMainActivity;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.remote.VoteRemoteApi.VoteListCallback;

/**
 * 我的投票：当前用户的投票，与投票列表同样地显示、刷新与加载更多
 */
public class MyVotesListActivity extends VoteMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.vote_my_votes);
    }

    @Override
    protected void loadVotes(int offset, VoteListCallback callback) {
        // Only the data source changes. The offset and callback are passed on unchanged.
        VoteTaskService.getUsersVoteInfoList(offset, callback);
    }
}
