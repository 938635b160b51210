/*
 * Chooses the name to display for a contacts user.
 */
package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;

/**
 * 用户的显示
 */
public class UserHelper {

    /**
     * @return 组织中的真实姓名，否则昵称，否则用户 id
     */
    public static String getUserDisplayName(User user) {
        // A missing org-info map and a missing real_name key both give null, and a non-empty
        // real_name wins. For example, with real_name absent and an empty nickname, the uid is
        // returned as text.
        Object realName = user.getOrgExInfo() == null ? null : user.getOrgExInfo().get("real_name");
        if (realName != null && !TextUtils.isEmpty(realName.toString())) {
            return realName.toString();
        }
        return TextUtils.isEmpty(user.getNickName()) ? String.valueOf(user.getUid()) : user.getNickName();
    }
}
