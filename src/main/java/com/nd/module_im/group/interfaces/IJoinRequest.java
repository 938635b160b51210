package com.nd.module_im.group.interfaces;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 按入群策略进行的下一步加群流程
 */
public interface IJoinRequest {
    void setPolicy(IJoinPolicy policy);

    void request(Context context, long gid, JoinRequstManager.IView view);
}
