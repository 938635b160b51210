/*
 * Serializable value holder for the result screen, built through the nested Builder, whose setters
 * write straight into one instance and return the builder for chaining; fields never set stay
 * null, false or 0.
 */
package com.nd.ele.android.exp.wq.result;

import java.io.Serializable;

/**
 * 作答结果：会话、最后作答时间、试卷、是否全屏与作答类型
 */
public class WqResultConfig implements Serializable {

    private String mUserExamSessionId;
    private String mUserLatestAnswerTime;
    private String mPaperId;
    private boolean mFullScreen;
    private int mResponseType;

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public int getResponseType() {
        return mResponseType;
    }

    /**
     * build() returns the same instance every time, so a setter called after build() also changes
     * any config already handed out.
     */
    public static class Builder {
        private final WqResultConfig mConfig = new WqResultConfig();

        public Builder setUserExamSessionId(String userExamSessionId) {
            mConfig.mUserExamSessionId = userExamSessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            mConfig.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setPaperId(String paperId) {
            mConfig.mPaperId = paperId;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            mConfig.mFullScreen = fullScreen;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mConfig.mResponseType = responseType;
            return this;
        }

        public WqResultConfig build() {
            return mConfig;
        }
    }
}
