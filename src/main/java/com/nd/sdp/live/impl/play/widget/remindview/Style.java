package com.nd.sdp.live.impl.play.widget.remindview;

/**
 * What a play screen's remind layout shows over the player.
 */
public enum Style {
    NONE,
    LOADING,
    LIVE_LOADING,
    LIVE_LOADING_IN_ZHUBO,
    LIVE_LOADING_IN_LIVEING_PLAY,
    LIVE_LOADING_IN_LIVE_PREHEAT,
    LIVE_STOP_IN_LIVEING_PLAY,
    LIVE_STOP_IN_PREHEAT,
    LIVE_STOP_IN_REPLAY,
    NOT_START,
    PLAY,
    PAUSE,
    LOAD_FAIL,
    PLAY_FAIL,
    NET_IS_MOBILE,
    NO_NETWORK,
    FINISH,
    SWITCH_VIDEO
}
