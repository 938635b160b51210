/*
 * Lazily created singleton that owns at most one MediaPlayer. play stops and releases any current
 * player before making a new one. Completion, stop and failure each release the player and clear
 * the field, so a later play or stop starts from a clean state. One listener is shared by all
 * plays and receives the uri that finished.
 */
package com.nd.android.weiboui.utils.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放一段语音；放完时通知监听者
 */
public class AudioPlayer {

    public interface OnPlayCompleteListener {
        void onPlayComplete(String audioUri);
    }

    private static AudioPlayer sInstance;

    private MediaPlayer mPlayer;
    private OnPlayCompleteListener mListener;

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayer();
        }
        return sInstance;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        mListener = listener;
    }

    /**
     * 停下正在放的，放这一段
     *
     * @return 是否开始播放
     */
    public boolean play(final String audioUri) {
        stop();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(audioUri);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Released before the callback, so a listener that calls play again starts
                    // with no player.
                    release();
                    if (mListener != null) {
                        mListener.onPlayComplete(audioUri);
                    }
                }
            });
            // prepare is synchronous, so the caller waits until the source is ready; a bad source
            // lands in the catch and returns false with no player left.
            mPlayer.prepare();
            mPlayer.start();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    public void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            release();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
