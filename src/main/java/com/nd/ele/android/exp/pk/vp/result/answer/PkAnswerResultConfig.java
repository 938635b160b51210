/*
 * Serializable parameters for the answer result screen, filled through the nested Builder. Nothing
 * outside this class writes the fields, because only the Builder can reach them.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import java.io.Serializable;

/**
 * 刷分结果页的参数：PK、PK 名称、作答会话、最后作答的时间，是否第一次作答
 */
public class PkAnswerResultConfig implements Serializable {

    private String mPkId;
    private String mName;
    private String mSessionId;
    private String mUserLatestAnswerTime;
    /**
     * Stays false unless setFirstAnswer is called; unset string fields stay null.
     */
    private boolean mFirstAnswer;

    public String getPkId() {
        return mPkId;
    }

    public String getName() {
        return mName;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public boolean isFirstAnswer() {
        return mFirstAnswer;
    }

    /**
     * Every setter writes straight into one config instance and returns the builder for chaining.
     * build returns that same instance, so setter calls made after build still change the config
     * already returned.
     */
    public static class Builder {

        private final PkAnswerResultConfig mConfig = new PkAnswerResultConfig();

        public Builder setPkId(String pkId) {
            mConfig.mPkId = pkId;
            return this;
        }

        public Builder setName(String name) {
            mConfig.mName = name;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            mConfig.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setFirstAnswer(boolean firstAnswer) {
            mConfig.mFirstAnswer = firstAnswer;
            return this;
        }

        public PkAnswerResultConfig build() {
            return mConfig;
        }
    }
}
