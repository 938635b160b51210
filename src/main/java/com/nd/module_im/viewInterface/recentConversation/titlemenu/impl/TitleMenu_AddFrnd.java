/*
 * Title-bar overflow menu item for adding a friend. On click it records an analytics event, then
 * opens either the built-in add-friend screen or a page configured in IMComConfig.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.utils.AddFriendManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class TitleMenu_AddFrnd extends TitleMenu_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_add_friend);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_friends;
    }

    @Override
    public void onClick(final Context context) {
        EventAspect.triggerEvent("IM_home_more", "添加好友");

        // With no configured page, the context is turned into an Activity through StyleUtils
        // before starting, which covers contexts wrapped in a theme. Otherwise the configured page
        // URL is opened through AppFactory.
        if (null == IMComConfig.getAddFriendPage()) {
            AddFriendManager.startAddFriendActivity(
                    StyleUtils.contextThemeWrapperToActivity(context));
        } else {
            AppFactory.instance().goPage(context, IMComConfig.getAddFriendPage().getPageUrl());
        }
    }

    @Override
    public int getShowAsAction() {
        // Keeps the item in the overflow menu rather than on the action bar.
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getSortName() {
        return "friend";
    }
}
