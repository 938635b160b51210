/*
 * Holds the result page's parameters as a Serializable value, filled through a nested Builder that
 * writes straight into a single ResultConfig created up front. The container activity builds it
 * from Intent extras and passes it to the result fragments. Unset strings stay null, and
 * mFromHistory stays false.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import java.io.Serializable;

/**
 * 结果页的参数
 */
public class ResultConfig implements Serializable {

    private String mExamId;
    private String mSessionId;
    private String mCustomData;
    private String mSource;
    private boolean mFromHistory;

    public String getExamId() {
        return mExamId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getSource() {
        return mSource;
    }

    public boolean isFromHistory() {
        return mFromHistory;
    }

    public static class Builder {
        /**
         * Shared by all setters and returned as-is by build().
         */
        private final ResultConfig mConfig = new ResultConfig();

        public Builder setExamId(String examId) {
            mConfig.mExamId = examId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setCustomData(String customData) {
            mConfig.mCustomData = customData;
            return this;
        }

        public Builder setSource(String source) {
            mConfig.mSource = source;
            return this;
        }

        public Builder setFromHistory(boolean fromHistory) {
            mConfig.mFromHistory = fromHistory;
            return this;
        }

        /**
         * No copy is made, so later setter calls on this Builder change the returned config.
         */
        public ResultConfig build() {
            return mConfig;
        }
    }
}
