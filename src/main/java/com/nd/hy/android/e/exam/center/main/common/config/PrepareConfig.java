/*
 * Carries the prepare page's parameters as a Serializable value that is filled through the nested
 * Builder and read through getters. The Builder creates one PrepareConfig up front and writes
 * every setter straight into it. build() hands back that same object, so setter calls made after
 * build() still change the config already returned. Fields the Builder never sets stay at their
 * defaults: null for strings and the enum, false for the boolean.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;

import java.io.Serializable;

/**
 * 准备页的参数
 */
public class PrepareConfig implements Serializable {

    private String mExamId;
    private String mCustomData;
    private MeasureResponseType mMeasureResponseType;
    /**
     * Defaults to false unless setReceiverProgress is called.
     */
    private boolean mReceiverProgress;
    private String mNoteBizCmp;
    private String mNoteBizParam;
    private String mNoteBizOtherData;
    private String mSource;

    public String getExamId() {
        return mExamId;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    public boolean isReceiverProgress() {
        return mReceiverProgress;
    }

    public String getNoteBizCmp() {
        return mNoteBizCmp;
    }

    public String getNoteBizParam() {
        return mNoteBizParam;
    }

    public String getNoteBizOtherData() {
        return mNoteBizOtherData;
    }

    public String getSource() {
        return mSource;
    }

    public static class Builder {
        /**
         * The one instance every setter mutates. Each Builder therefore yields exactly one config,
         * however many times build() is called.
         */
        private final PrepareConfig mConfig = new PrepareConfig();

        public Builder setExamId(String examId) {
            mConfig.mExamId = examId;
            return this;
        }

        public Builder setCustomData(String customData) {
            mConfig.mCustomData = customData;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            mConfig.mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setReceiverProgress(boolean receiverProgress) {
            mConfig.mReceiverProgress = receiverProgress;
            return this;
        }

        public Builder setSource(String source) {
            mConfig.mSource = source;
            return this;
        }

        /**
         * Returns the live instance rather than a copy, so reusing a Builder after build() alters
         * earlier results.
         */
        public PrepareConfig build() {
            return mConfig;
        }
    }
}
