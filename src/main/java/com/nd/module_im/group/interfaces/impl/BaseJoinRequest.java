/*
 * Shared base for the follow-up join steps; it keeps the policy that subclasses read when the user
 * confirms.
 */
package com.nd.module_im.group.interfaces.impl;

import com.nd.module_im.group.interfaces.IJoinRequest;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

public abstract class BaseJoinRequest implements IJoinRequest {
    protected IJoinPolicy mPolicy;

    @Override
    public void setPolicy(IJoinPolicy policy) {
        mPolicy = policy;
    }
}
