/*
 * Plays a list of frames on one ImageView by reposting a single Runnable on a main-looper Handler.
 * Each frame's duration sets the delay before the next frame. start rewinds to frame 0 and starts
 * the chain; stop cancels the pending post and tells the stop listener. The frame listener gets
 * each index as it is shown, and playback wraps around until stopped.
 */
package com.nd.module_im.im.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在ImageView上按各帧的时长逐帧播放图片，循环到停止为止
 */
public class FasterAnimationsContainer {
    public interface OnAnimationFrameChangedListener {
        void onAnimationFrameChanged(int position);
    }

    public interface OnAnimationStoppedListener {
        void onAnimationStopped();
    }

    private final ImageView mImageView;
    /**
     * Each entry is {drawable resource id, duration in ms}, in playback order.
     */
    private final List<int[]> mFrames = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnAnimationFrameChangedListener mOnFrameChangedListener;
    private OnAnimationStoppedListener mOnStoppedListener;
    private boolean mRunning;
    private int mIndex;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // Ends the chain if stop ran between posts. It also ends it when there are no frames,
            // in which case mRunning stays true.
            if (!mRunning || mFrames.isEmpty()) {
                return;
            }
            int[] frame = mFrames.get(mIndex);
            mImageView.setImageResource(frame[0]);
            if (mOnFrameChangedListener != null) {
                mOnFrameChangedListener.onAnimationFrameChanged(mIndex);
            }
            // Wraps around: with 3 frames, index 2 becomes (2 + 1) % 3 = 0.
            mIndex = (mIndex + 1) % mFrames.size();
            // The delay is the duration of the frame just shown, not the next one.
            mHandler.postDelayed(this, frame[1]);
        }
    };

    public FasterAnimationsContainer(ImageView imageView) {
        mImageView = imageView;
    }

    public void addFrame(int resId, int duration) {
        mFrames.add(new int[]{resId, duration});
    }

    public void setOnAnimationFrameChangedListener(OnAnimationFrameChangedListener listener) {
        mOnFrameChangedListener = listener;
    }

    public void setOnAnimationStoppedListener(OnAnimationStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    public void start() {
        mRunning = true;
        mIndex = 0;
        // Removing any pending post first keeps a single chain, so calling start twice does not
        // double the speed.
        mHandler.removeCallbacks(mNextFrame);
        mHandler.post(mNextFrame);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mNextFrame);
        // The listener is called on every stop, even if nothing was running.
        if (mOnStoppedListener != null) {
            mOnStoppedListener.onAnimationStopped();
        }
    }

    public boolean isRunning() {
        return mRunning;
    }
}
