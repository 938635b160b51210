/*
 * Shows a rejection toast whose text depends on the policy type: ANSWER_RIGHT gives the
 * wrong-answer text, PASSWORD gives the wrong-password text, and any other type or a missing
 * policy gives the generic rejection text.
 */
package com.nd.module_im.group.interfaces.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.interfaces.IJoinResultProcessor;
import com.nd.module_im.group.interfaces.JoinRequstManager;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

public class RejectProcessor implements IJoinResultProcessor {
    @Override
    public void onResult(final Context context, final GroupJoinResult groupJoinResult, long gid, JoinRequstManager.IView view) {
        IJoinPolicy policy = groupJoinResult.getPolicy();
        int resId = R.string.im_chat_application_was_rejected;
        // For example, a rejected retry from PasswdJoinRequest carries the password policy and
        // shows the wrong-password text; a result with no policy keeps the default text.
        if (policy != null) {
            if (policy.getType() == JoinPolicyType.ANSWER_RIGHT) {
                resId = R.string.im_chat_answer_error;
            } else if (policy.getType() == JoinPolicyType.PASSWORD) {
                resId = R.string.im_chat_password_error;
            }
        }
        ToastUtils.display(context, resId);
    }
}
