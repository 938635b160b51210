/*
 * Singleton recorder tied to one folder; asking for a different folder replaces the instance.
 * start stops any running recording and records AMR from the microphone into a new file named
 * after the current time in milliseconds. stop keeps the file and its path, while cancel also
 * deletes the file.
 */
package com.nd.android.weiboui.utils.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音：以 AMR 录到文件夹中的新文件；开始录音后通知监听者
 */
public class AudioRecorder {

    public interface OnRecordStartListener {
        void onRecordStart();
    }

    private static AudioRecorder sInstance;

    private final String mDir;
    private MediaRecorder mRecorder;
    private String mRecordPath;
    private OnRecordStartListener mListener;

    private AudioRecorder(String dir) {
        mDir = dir;
    }

    /**
     * @return 录到该文件夹的录音机
     */
    public static synchronized AudioRecorder getInstance(String dir) {
        if (sInstance == null || !sInstance.mDir.equals(dir)) {
            sInstance = new AudioRecorder(dir);
        }
        return sInstance;
    }

    public void setOnRecordStartListener(OnRecordStartListener listener) {
        mListener = listener;
    }

    /**
     * 开始录音；录音机不可用时不开始（没有录音文件）
     */
    public void start() {
        stop();
        // Each start makes a new path, so this object forgets the earlier recording's path, even
        // though that file stays on disk.
        mRecordPath = new File(mDir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // The half-prepared recorder is released and the path cleared, so getRecordPath
            // returns null and the listener is not called.
            mRecorder.release();
            mRecorder = null;
            mRecordPath = null;
            return;
        }
        if (mListener != null) {
            mListener.onRecordStart();
        }
    }

    public void stop() {
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws when no audio was captured; the exception is printed
                // and the recorder is still released.
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 停止并丢掉这次录音
     */
    public void cancel() {
        stop();
        if (mRecordPath != null) {
            new File(mRecordPath).delete();
            mRecordPath = null;
        }
    }

    public String getRecordPath() {
        return mRecordPath;
    }

    /**
     * @return 当前音量，分为 0 到 maxLevel 级
     */
    public int getAmplitude(int maxLevel) {
        // getMaxAmplitude returns the peak since its previous call, so each call starts a new
        // window; with maxLevel 7 and a peak of 16384 the result is 7 * 16384 / 32768 = 3.
        return mRecorder == null ? 0 : maxLevel * mRecorder.getMaxAmplitude() / 32768;
    }
}
