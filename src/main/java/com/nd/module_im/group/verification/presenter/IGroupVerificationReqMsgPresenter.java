/*
 * Contract for a text-only group join request: the view supplies the message and group ID and
 * receives the pending state and the join result.
 */
package com.nd.module_im.group.verification.presenter;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public interface IGroupVerificationReqMsgPresenter {
    public interface IView {
        public String getMessage();
        public long getGroupID();

        public void showPending();
        public void hidePending();

        public void doRequestSuccess(GroupJoinResult result);
        public void doRequestFailed(Throwable e);
    }

    public void doRequest();
}
