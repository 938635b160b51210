/*
 * Title-bar overflow item that starts a group chat. On click it records an analytics event and
 * opens SelectMemberActivity, with a join action that depends on IMComConfig.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.CreateGroupJoinActivity;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;

import java.util.ArrayList;

public class TitleMenu_GroupChat extends TitleMenu_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_add_group);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_group;
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_home_more", "发起群聊");
        // As in the contacts item, the event is sent first, so a null context still records it but
        // opens nothing.
        if (context != null) {
            // A one-element list holding the current user's URI is passed as unchangeUris to the
            // member picker.
            ArrayList<String> unchangeUris = new ArrayList<>();
            unchangeUris.add(IMGlobalVariable.getCurrentUri());
            // Advanced group verification selects CreateGroupJoinAction; otherwise
            // CreateOldGroupJoinAction is used. Both paths receive the same list.
            if (IMComConfig.isUseAdvancedGroupVerification()) {
                SelectMemberActivity.start(context, unchangeUris, new CreateGroupJoinActivity.CreateGroupJoinAction());
            } else {
                SelectMemberActivity.start(context, unchangeUris, new CreateOldGroupJoinActivity.CreateOldGroupJoinAction());
            }
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getSortName() {
        return "group";
    }
}
