/*
 * Eager singleton that opens the organisation tree activity, with chat as the action when a user
 * is tapped.
 */
package com.nd.android.mycontact;

import android.content.Context;

import com.nd.android.im.orgtree_ui.action.impl.UserClickAction_ToChat;
import com.nd.android.im.orgtree_ui.activity.OrgTreeActivity;

/**
 * 通讯录模块打开组织架构的入口
 */
public final class OrgTreeManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final OrgTreeManager INSTANCE = new OrgTreeManager();

    private OrgTreeManager() {
    }

    public static OrgTreeManager getInstance() {
        return INSTANCE;
    }

    /**
     * 从根节点打开组织架构，点击用户进入与其的聊天
     */
    public void openOrgTree(Context context) {
        OrgTreeActivity.start(context, 0, true, UserClickAction_ToChat.class);
    }
}
