/*
 * Follow-up step for the question policy. After the user confirms a dialog, it opens the answer
 * screen for the group with the question text taken from the policy.
 */
package com.nd.module_im.group.interfaces.impl;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.interfaces.JoinRequstManager;
import com.nd.module_im.group.verification.activity.GroupVerificationReqAnswerActivity;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;

/**
 * 回答问题方式
 */
public class AnswerJoinRequest extends BaseJoinRequest {
    private static final int MAX_ANSWER_LENGTH = 60;

    @Override
    public void request(final Context context, final long gid, JoinRequstManager.IView view) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_join_policy_remind)
                .content(R.string.im_chat_join_request_need_answer)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Reads the question from the first parameter of the policy given through
                        // setPolicy. That parameter must exist and be a ParamQ, otherwise the cast
                        // or lookup throws inside the click handler.
                        String title = ((ParamQ) mPolicy.getParam().get(0)).getQuestion();
                        GroupVerificationReqAnswerActivity.start(context, gid, title);
                    }
                }).show();
    }
}
