/*
 * Opens a chat for a clicked user, choosing between two routes based on a config switch. With the
 * switch on, it raises an app-factory event carrying the user's uid; otherwise it navigates
 * straight to a chat page whose address ends with that uid.
 */
package com.nd.android.im.orgtree_ui.action.impl;

import android.app.Activity;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.action.IUserClickAction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social3.org.UserInfo;

/**
 * desc : 内置实现点击用户事件。跳转到‘聊天界面’。
 *
 */

public class UserClickAction_ToChat implements IUserClickAction {

    public UserClickAction_ToChat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void userClick(Activity activity, UserInfo userInfo) {
        // The event route passes a map holding the uid and a fixed type of 1, and leaves the
        // handling to whatever listens for that event. The fallback builds the page address by
        // appending the raw uid to the query string.
        if (OrgTreeConfig.isOrgUserCellClickSupportConfig()) {
            //支持应用工厂传值
            MapScriptable<String, Object> map = new MapScriptable<>();
            map.put("uid", userInfo.getUid());
            map.put("type", 1);

            AppFactory.instance().triggerEvent(activity
                    , "im_org_click_user_item"
                    , map);
        } else {
            //不支持应用工厂传值
            AppFactory.instance().goPage(activity, "cmp://com.nd.social.im/chat?id=" + userInfo.getUid());
        }
    }
}
