/*
 * Handles a single pick: a user click finishes the current screen with RESULT_OK and the clicked
 * uid as text under RESULT_UID, for a caller that opened the tree for a result.
 */
package com.nd.android.im.orgtree_ui.action.impl;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.im.orgtree_ui.action.IUserClickAction;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

/**
 * desc : 内置实现选择用户动作。单选，将选项以intent返回调用页。
 *
 */

public class UserClickAction_returnUser implements IUserClickAction {

    public static final String RESULT_UID = "uid";

    public UserClickAction_returnUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void userClick(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent();
        // Concatenating with an empty string turns the uid into text, so callers must read it with
        // getStringExtra.
        intent.putExtra(RESULT_UID, "" + userInfo.getUid());

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
