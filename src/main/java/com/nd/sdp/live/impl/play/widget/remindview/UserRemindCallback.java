package com.nd.sdp.live.impl.play.widget.remindview;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

/**
 * The play screen told of the broadcast its player shows, and of reminds before it plays.
 */
public interface UserRemindCallback {

    void onShowUserRemindPre(boolean show, VideoLiveBroadcast videoLiveBroadcast, String reason);

    void onSetVideoLiveBroadcast(VideoLiveBroadcast b);
}
