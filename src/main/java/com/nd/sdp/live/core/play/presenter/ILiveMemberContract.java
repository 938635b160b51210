/*
 * Contract between the member count presenter and its view. A single request is answered with the
 * debug flag, polling is answered without it, and destroy ends both.
 */
package com.nd.sdp.live.core.play.presenter;

import com.nd.sdp.live.core.base.BaseException;

/**
 * How many watch a live: asked once, then polled.
 */
public interface ILiveMemberContract {

    interface View {
        void refreshChatRoomAccount(String memberCount, boolean isDebugStatus, BaseException baseException);

        void refreshChatRoomAccount(String memberCount, BaseException baseException);

        void setChatRoomMemberNum(int num);
    }

    interface Presenter {
        void requestRoomMemberAccount(String bid, boolean isDebug);

        void startRoomMemberAccountPolling(String bid);

        void destroy();
    }
}
