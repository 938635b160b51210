/*
 * Static entry point that forwards the stop request to the shared AudioRecordPlayer instance.
 */
package com.nd.android.common.widget.recorder.library;

import com.nd.android.common.widget.player.AudioRecordPlayer;

/**
 * 录音与语音播放的入口
 */
public class AudioRecordManager {
    /**
     * 停止正在播放的语音
     */
    public static void stopPlayer() {
        AudioRecordPlayer.INSTANCE.stop();
    }
}
