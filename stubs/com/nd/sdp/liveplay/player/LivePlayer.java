package com.nd.sdp.liveplay.player;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the video and live stream player (an outside media engine that can't be had). It
 * shows nothing: an empty view in the player's container; it reports preparing and then playing
 * for the address it is given, and stopped when paused, stopped or released.
 */
public class LivePlayer {

    public interface Listener {
        void onPreparing();

        void onPlaying();

        void onStopped();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mSurface;
    private Listener mListener;
    private String mUrl;
    private boolean mPlaying;
    private float mSpeed = 1f;

    public LivePlayer(ViewGroup container) {
        mSurface = new View(container.getContext());
        container.addView(mSurface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void play(String url) {
        mUrl = url;
        mHandler.removeCallbacksAndMessages(null);
        mListener.onPreparing();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPlaying = true;
                mListener.onPlaying();
            }
        });
    }

    public void pause() {
        stop();
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        if (mPlaying) {
            mPlaying = false;
            mListener.onStopped();
        }
    }

    public void release() {
        stop();
        if (mSurface.getParent() != null) {
            ((ViewGroup) mSurface.getParent()).removeView(mSurface);
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }
}
