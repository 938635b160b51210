package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IMyGroupsPresenter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class MyGroupsPresenterImpl implements IMyGroupsPresenter {
    private final IView mView;

    /**
     * 群组同步完成、加入或移除群组时刷新
     */
    private final IGroupChangedObserver mGroupChangedObserver = new IGroupChangedObserver() {
        @Override
        public void onGroupListInit() {
            mView.refresh();
        }

        @Override
        public void onCreateGroup(Group group) {
            mView.refresh();
        }

        @Override
        public void onAddGroup(Group group) {
            mView.refresh();
        }

        @Override
        public void onRemoveGroup(long gid) {
            mView.refresh();
        }

        @Override
        public void onJoinGroupAccept(Group group) {
            mView.refresh();
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> data) {
            mView.refresh();
        }

        @Override
        public void onGroupInitFailed(Throwable e) {
        }
    };

    public MyGroupsPresenterImpl(IView view) {
        mView = view;
        MyGroups.getInstance().addGroupChangedObserver(mGroupChangedObserver);
    }

    @Override
    public void getMyGroupList() {
        List<Group> groups = MyGroups.getInstance().getLocalGroups();
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(groups, new Comparator<Group>() {
            @Override
            public int compare(Group left, Group right) {
                return collator.compare(String.valueOf(left.getGroupName()), String.valueOf(right.getGroupName()));
            }
        });
        mView.setGroups(groups);
    }

    @Override
    public void getRecentGroupList() {
        List<IConversation> conversations = new ArrayList<>(_IMManager.instance.getAllConversations());
        Collections.sort(conversations, new Comparator<IConversation>() {
            @Override
            public int compare(IConversation left, IConversation right) {
                return Long.compare(right.getLastMsgTime(), left.getLastMsgTime());
            }
        });
        List<Group> groups = new ArrayList<>();
        for (IConversation conversation : conversations) {
            Group group = MyGroups.getInstance().getGroupByConversationId(conversation.getConversationId());
            if (group != null && conversation.getLastMessage() != null) {
                groups.add(group);
            }
        }
        mView.setGroups(groups);
    }

    @Override
    public void release() {
        MyGroups.getInstance().removeGroupChangedObserver(mGroupChangedObserver);
    }
}
