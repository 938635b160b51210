/*
 * Finishes the current screen and hands the given uid list back under the "uids" extra. The result
 * code is RESULT_OK when isOk is true and RESULT_CANCELED otherwise, so the starting activity
 * reads the list in its result callback.
 */
package com.nd.android.im.orgtree_ui.action.impl;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.im.orgtree_ui.action.ISelectUsersAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * desc : 内置实现选择用户动作。将选择结果以list的形式返回调用页。
 */

public class SelectUsersAction_returnUsers implements ISelectUsersAction {

    public SelectUsersAction_returnUsers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void userClick(Activity activity, ArrayList<String> uidList, boolean isOk) {
        Intent intent = new Intent();
        intent.putExtra("uids", uidList);

        int resultCode = isOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        activity.setResult(resultCode, intent);
        activity.finish();
    }
}
