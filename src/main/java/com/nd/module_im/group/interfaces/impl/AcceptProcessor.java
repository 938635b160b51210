/*
 * Handles an accepted join. It shows a success toast, opens the chat screen for the group (id
 * passed as a string), and finishes the calling activity if the view asks for that.
 */
package com.nd.module_im.group.interfaces.impl;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.interfaces.IJoinResultProcessor;
import com.nd.module_im.group.interfaces.JoinRequstManager;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public class AcceptProcessor implements IJoinResultProcessor {
    @Override
    public void onResult(final Context context, final GroupJoinResult groupJoinResult, long gid, JoinRequstManager.IView view) {
        ToastUtils.display(context, R.string.im_chat_join_success);
        ActivityUtil.goChatActivity(context, String.valueOf(gid), "", "", true);
        if (view.isFinishAfterJoinSuccess()) {
            // The context may be a theme wrapper rather than an Activity; if no activity can be
            // resolved from it, nothing is finished.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
