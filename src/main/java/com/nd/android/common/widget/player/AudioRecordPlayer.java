package com.nd.android.common.widget.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放：同一时间只播放一段，开始新的一段时停止正在播放的
 */
public enum AudioRecordPlayer {
    INSTANCE;

    private MediaPlayer mPlayer;
    private PlayerCallBack mCallBack;

    public synchronized void playVoice(Context context, String path, AudioRecordPlayerConfig config) {
        stop();
        final PlayerCallBack callBack = config == null ? null : config.getAudioRecordPlayerCallback();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (AudioRecordPlayer.this) {
                    if (mPlayer == player) {
                        mPlayer = null;
                        mCallBack = null;
                    }
                }
                player.release();
                if (callBack != null) {
                    callBack.onPlayerCompletion();
                }
            }
        });
        mPlayer = player;
        mCallBack = callBack;
        player.start();
        if (callBack != null) {
            callBack.onPlayerStart();
        }
    }

    /**
     * 停止正在播放的语音
     */
    public void stop() {
        MediaPlayer player;
        PlayerCallBack callBack;
        synchronized (this) {
            player = mPlayer;
            callBack = mCallBack;
            mPlayer = null;
            mCallBack = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            if (callBack != null) {
                callBack.onPlayerStop();
            }
        }
    }
}
