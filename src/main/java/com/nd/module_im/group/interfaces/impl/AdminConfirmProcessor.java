/*
 * Handles a pending-approval result by showing a toast that the group owner must grant the
 * request; there is no navigation and the view is not called.
 */
package com.nd.module_im.group.interfaces.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.interfaces.IJoinResultProcessor;
import com.nd.module_im.group.interfaces.JoinRequstManager;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public class AdminConfirmProcessor implements IJoinResultProcessor {
    @Override
    public void onResult(final Context context, final GroupJoinResult groupJoinResult, long gid, JoinRequstManager.IView view) {
        ToastUtils.display(context, R.string.im_chat_need_group_owner_grant);
    }
}
