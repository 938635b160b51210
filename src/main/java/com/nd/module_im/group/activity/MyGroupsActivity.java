package com.nd.module_im.group.activity;

import android.os.Bundle;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.views.MyGroupsView;

/**
 * 我的群组（IM组件的group_list页面）：最近的群聊与全部群组
 */
public class MyGroupsActivity extends BaseIMCompatActivity {
    private MyGroupsView mRecentGroupsView;
    private MyGroupsView mMyGroupsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.im_chat_activity_my_groups, R.string.im_chat_my_groups);
        mRecentGroupsView = (MyGroupsView) findViewById(R.id.recent_groups_view);
        mMyGroupsView = (MyGroupsView) findViewById(R.id.my_groups_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRecentGroupsView.release();
        mMyGroupsView.release();
    }
}
