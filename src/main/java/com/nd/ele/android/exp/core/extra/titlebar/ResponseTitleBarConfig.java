/*
 * Holds the session id that the answering title bar uses to look up its core config. It is
 * Serializable so it can be passed in fragment arguments.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import java.io.Serializable;

/**
 * 作答标题栏的配置：会话
 */
public class ResponseTitleBarConfig implements Serializable {

    private String mSessionId;

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {
        private final ResponseTitleBarConfig mConfig = new ResponseTitleBarConfig();

        public Builder setSessionId(String sessionId) {
            mConfig.mSessionId = sessionId;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build still
         * change it.
         */
        public ResponseTitleBarConfig build() {
            return mConfig;
        }
    }
}
