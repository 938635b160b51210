/*
 * Carries a session id and a response type, built through the nested Builder and passed as a
 * serializable Intent extra.
 */
package com.nd.ele.android.exp.wq.response;

import java.io.Serializable;

/**
 * 错题重做（作答类型 0）或举一反三（1）的作答会话
 */
public class WqResponseContainerConfig implements Serializable {

    private String mSessionId;
    /**
     * Stays 0 when the builder never sets it.
     */
    private int mResponseType;

    public String getSessionId() {
        return mSessionId;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public static class Builder {
        private final WqResponseContainerConfig mConfig = new WqResponseContainerConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mConfig.mResponseType = responseType;
            return this;
        }

        /**
         * Returns the builder's own instance, so setter calls after build still change the built
         * config.
         */
        public WqResponseContainerConfig build() {
            return mConfig;
        }
    }
}
