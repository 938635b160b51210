package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.LivePlayMsg;

/**
 * The play screen, as its player and chat fragments reach it.
 */
public interface ILiveMsgCallback {

    LivePlayMsg getLivePlayMsg();

    int getChatRoomMemberNum();

    void liveLoadComplete(LivePlayMsg livePlayMsg);

    void onLiveDebugStart();

    void onLiveDebugProcess(long remainMillis);
}
