/*
 * Follow-up step for the password policy. After a confirm dialog, a password dialog collects the
 * input, and a new join request is sent with that password as its message.
 */
package com.nd.module_im.group.interfaces.impl;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.dialog.GroupJoinPasswordDialog;
import com.nd.module_im.group.interfaces.JoinRequstManager;

public class PasswdJoinRequest extends BaseJoinRequest {

    @Override
    public void request(final Context context, final long gid, final JoinRequstManager.IView view) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_join_policy_remind)
                .content(R.string.im_chat_join_request_need_passwd)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        GroupJoinPasswordDialog passwordDialog = new GroupJoinPasswordDialog(context, new GroupJoinPasswordDialog.GroupJoinPsdCallback() {

                            @Override
                            public void callback(CharSequence pwd) {
                                // A new manager with the default processors is created and given
                                // the current policy. If the result carries no policy, this one is
                                // attached, so a rejection shows the wrong-password text through
                                // RejectProcessor and an acceptance opens the chat through
                                // AcceptProcessor.
                                JoinRequstManager requstManager = new JoinRequstManager();
                                requstManager.setPolicy(mPolicy);
                                // The entered text is converted to a String and sent unchanged as
                                // the join message; the same view gets pending and error updates
                                // for the retry.
                                requstManager.doReqeust(context, gid, pwd.toString(), view);
                            }
                        });
                        passwordDialog.setTitle(R.string.im_chat_enter_group_join_passwd);
                        passwordDialog.show();
                    }
                }).show();
    }
}
