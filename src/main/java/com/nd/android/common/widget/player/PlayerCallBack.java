/*
 * Listener methods for playback state changes: start, pause, stop, completion and play mode
 * change.
 */
package com.nd.android.common.widget.player;

/**
 * 语音播放的状态回调
 */
public interface PlayerCallBack {
    void onPlayerStop();

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerCompletion();

    void onPlayModeChange();
}
