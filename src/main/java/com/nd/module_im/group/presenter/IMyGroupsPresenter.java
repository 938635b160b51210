package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 我的群组列表：全部群组（按群名），或有会话的群组（最近的在前）
 */
public interface IMyGroupsPresenter {
    interface IView {
        void setGroups(List<Group> groups);

        /**
         * 我的群组有变化（同步完成、加入、移除）
         */
        void refresh();
    }

    void getMyGroupList();

    void getRecentGroupList();

    void release();
}
