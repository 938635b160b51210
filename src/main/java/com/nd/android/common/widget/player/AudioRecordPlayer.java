/*
 * Plays one audio source at a time through MediaPlayer. playVoice stops and releases the previous
 * player, records a new one and its callback as current, then prepares it asynchronously; the
 * prepared and completion listeners act only while their player is still current. The current
 * player and callback are the shared state, guarded by the enum's monitor.
 */
package com.nd.android.common.widget.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放：同一时间只播放一段，开始新的一段时停止正在播放的；准备好后开始播放并回调
 */
public enum AudioRecordPlayer {
    INSTANCE;

    private MediaPlayer mPlayer;
    private PlayerCallBack mCallBack;

    public synchronized void playVoice(Context context, String path, AudioRecordPlayerConfig config) {
        // Runs first, so the old player is released and its callback gets onPlayerStop before the
        // new one is recorded.
        stop();
        final PlayerCallBack callBack = config == null ? null : config.getAudioRecordPlayerCallback();
        final MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player replaced or stopped before preparation finished fails this check, so it
                // never starts.
                if (isCurrent(player, false)) {
                    player.start();
                    if (callBack != null) {
                        callBack.onPlayerStart();
                    }
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clears the current fields before releasing, so a later stop does not release
                // this player a second time.
                if (isCurrent(player, true)) {
                    player.release();
                    if (callBack != null) {
                        callBack.onPlayerCompletion();
                    }
                }
            }
        });
        try {
            player.setDataSource(path);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        mPlayer = player;
        mCallBack = callBack;
        player.prepareAsync();
    }

    /**
     * @param clear 是否同时清除（播放结束）
     * @return 是否正在播放的那一段
     */
    private synchronized boolean isCurrent(MediaPlayer player, boolean clear) {
        boolean current = mPlayer == player;
        if (current && clear) {
            mPlayer = null;
            mCallBack = null;
        }
        return current;
    }

    /**
     * 停止正在播放的语音
     */
    public void stop() {
        MediaPlayer player;
        PlayerCallBack callBack;
        // The fields are taken and cleared under the lock so only one caller gets a given player
        // to release; release and onPlayerStop run after this block.
        synchronized (this) {
            player = mPlayer;
            callBack = mCallBack;
            mPlayer = null;
            mCallBack = null;
        }
        if (player != null) {
            player.release();
            if (callBack != null) {
                callBack.onPlayerStop();
            }
        }
    }
}
