/*
 * Contact-home entry for the organization tree. Like the friend entry, it supplies text, view id,
 * icon and sort fields. On click it records an analytics event and asks the OrgTreeManager
 * singleton to open the tree for the given activity.
 */
package com.nd.module_im.viewInterface.contact.impl;

import android.app.Activity;
import android.widget.TextView;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;

public class ContactDisplayItem_Org extends ContactDisplayItem_Base {
    public static final int REQUEST_CODE_SELECT_FROM_ORG = 1001;

    @Override
    public void showTip(TextView textview, boolean hint) {
        textview.setText(R.string.im_chat_org);
    }

    @Override
    public int getId() {
        return R.id.chat_id_org;
    }

    @Override
    public void onClick(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "组织");
        OrgTreeManager.getInstance().openOrgTree(activity);
    }

    @Override
    public int getImage() {
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public String getSortKey() {
        return "3";
    }

    @Override
    public String getSortName() {
        return "org";
    }

    @Override
    public boolean equals(Object o) {
        // As with the friend entry, every instance equals every other, and the class-name hash
        // keeps hashCode in line with equals.
        return null != o && o instanceof ContactDisplayItem_Org;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
