package com.nd.module_im.group.interfaces;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加群结果的处理
 */
public interface IJoinResultProcessor {
    void onResult(Context context, GroupJoinResult groupJoinResult, long gid, JoinRequstManager.IView view);
}
