/*
 * Opens the multi-select contact page, making sure locked users also count as selected.
 */
package com.nd.android.im.orgtree_adapter;

import android.app.Activity;

import com.nd.android.im.orgtree_ui.action.impl.SelectUsersAction_returnUsers;
import com.nd.android.im.orgtree_ui.activity.SelectUsersActivity;

import java.util.ArrayList;

/**
 * 用户中心组件经此打开通讯录的页面
 */
public class UcOrgAdapter {

    /**
     * 打开多选联系人页面，选中的 uid 以 "uids" 返回给 activity
     *
     * @param selUids   默认选中的用户
     * @param checkUids 选中且不可取消的用户
     */
    public void startSelUsersActivity(Activity activity, int requestCode, int limit, ArrayList<String> selUids,
                                      ArrayList<String> checkUids, String reachLimitTip, boolean rootMyOrg, String title) {
        // Copies selUids, then appends each checkUids entry not yet present, keeping order:
        // selUids [a, b] and checkUids [b, c] give [a, b, c]. A null selUids throws
        // NullPointerException in the copy.
        ArrayList<String> selected = new ArrayList<>(selUids);
        for (String uid : checkUids) {
            if (!selected.contains(uid)) {
                selected.add(uid);
            }
        }
        SelectUsersActivity.start(activity, requestCode, limit, checkUids, selected, reachLimitTip,
                SelectUsersAction_returnUsers.class, rootMyOrg, title);
    }
}
