/*
 * Title-bar menu item that opens the contacts. On click it records an analytics event, then opens
 * a page URI from CompPage_ChatList if AppFactory accepts it, and falls back to ContactActivity if
 * not.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

public class TitleMenu_Contact extends TitleMenu_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_contact);
    }

    @Override
    public int getIcon() {
        return R.drawable.general_top_icon_contacts;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "通讯录");
        // The event is recorded even for a null context, which then opens nothing.
        if(context != null){
            PageUri pageUri = CompPage_ChatList.getContactClickPageUri();
            // Any URI that AppFactory rejects sends the user to the built-in ContactActivity
            // instead.
            if(AppFactory.instance().isValidPageUrl(pageUri)){
                AppFactory.instance().goPage(context, pageUri.getPageUrl());
            }else{
                ContactActivity.start(context);
            }
        }
    }

    @Override
    public int getShowAsAction() {
        // Unlike the add-friend and group-chat items, this one always shows on the action bar.
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public String getSortName() {
        return "contact";
    }
}
