/*
 * Holds the settings for one voice playback, which is currently only its state callback. The
 * config is filled in through the nested Builder.
 */
package com.nd.android.common.widget.player;

/**
 * 一次语音播放的设置
 */
public class AudioRecordPlayerConfig {
    private PlayerCallBack mCallBack;

    public PlayerCallBack getAudioRecordPlayerCallback() {
        return mCallBack;
    }

    public static class Builder {
        /**
         * Each Builder fills a single config object, and build returns that same object, so setter
         * calls made after build still change it.
         */
        private final AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig();

        public Builder setAudioRecordPlayerCallback(PlayerCallBack callBack) {
            mConfig.mCallBack = callBack;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return mConfig;
        }
    }
}
