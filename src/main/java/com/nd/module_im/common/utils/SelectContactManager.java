/*
 * Opens the contact-picking screen in recent-contacts mode. A RecentType is built from a
 * PersonRecentTypeSearcher and the caller's click action class, then handed to
 * SelectContactActivity with the title and extras.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.common.activity.SelectContactActivity;
import com.nd.module_im.search_v2.action.OnSearchResultClick;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.recent.PersonRecentTypeSearcher;
import com.nd.module_im.search_v2.type.RecentType;

/**
 * 选择联系人的入口
 */
public final class SelectContactManager {
    private SelectContactManager() {
    }

    /**
     * 打开搜索联系人的界面（先列出最近联系的人），点中的人与extras交给action
     */
    public static void startSelectContactActivityWithAction(Context context, String title,
                                                            Class<? extends OnSearchResultClick<PersonResult>> action, Bundle extras) {
        // The action is given as a class, not as an instance.
        SelectContactActivity.start(context, title, new RecentType<>(new PersonRecentTypeSearcher(), action), extras);
    }
}
