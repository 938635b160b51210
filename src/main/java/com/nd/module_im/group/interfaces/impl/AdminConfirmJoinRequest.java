/*
 * Follow-up step for the admin-approval policy. It shows a confirm dialog and, on OK, opens the
 * screen for writing a verification message to the group. Cancel only closes the dialog.
 */
package com.nd.module_im.group.interfaces.impl;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.interfaces.JoinRequstManager;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgVerifyActivity;

/**
 * 需要群主同意加群的方式
 */
public class AdminConfirmJoinRequest extends BaseJoinRequest{
    static final int JOIN_REASON_MAX_LENGTH = 255;

    @Override
    public void request(final Context context, final long gid, JoinRequstManager.IView view) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_join_policy_remind)
                .content(R.string.im_chat_join_request_need_admin_confirm)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only the positive button has a callback; the view passed in is not
                        // touched here, so its pending state does not change.
                        GroupVerificationReqMsgVerifyActivity.start(context, gid);
                    }
                }).show();
    }
}
