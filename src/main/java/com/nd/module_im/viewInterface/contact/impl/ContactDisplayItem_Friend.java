/*
 * Contact-home entry for the friend list. It supplies its text, view id, icon and sort fields, and
 * on click it records an analytics event and opens FriendActivity.
 */
package com.nd.module_im.viewInterface.contact.impl;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.common.helper.aop.EventAspect;

public class ContactDisplayItem_Friend extends ContactDisplayItem_Base {
    @Override
    public void showTip(TextView textview, boolean hint) {
        textview.setText(R.string.im_chat_friend);
    }

    @Override
    public int getId() {
        return R.id.chat_id_friend;
    }

    @Override
    public void onClick(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "好友");
        FriendActivity.start(activity);

    }

    @Override
    public int getImage() {
        return R.drawable.chat_4in1_icon_friends;
    }

    @Override
    public String getSortKey() {
        // Fixed key; the org entry returns "3".
        return "1";
    }

    @Override
    public String getSortName() {
        return "friend";
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by class alone, so any two instances are equal; hashCode uses the class name
        // to stay consistent with this.
        return null != o && o instanceof ContactDisplayItem_Friend;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

}
