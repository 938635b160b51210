/*
 * Serializable holder for the PK id, built with a builder, so it can be passed through fragment
 * arguments.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import java.io.Serializable;

/**
 * 随机匹配的参数：PK 的 id
 */
public class PkRandomMatchConfig implements Serializable {

    private String mPkId;

    public String getPkId() {
        return mPkId;
    }

    public static class Builder {

        /**
         * Each Builder wraps one instance. build returns that same object, so calling setPkId
         * after build still changes it.
         */
        private final PkRandomMatchConfig mConfig = new PkRandomMatchConfig();

        public Builder setPkId(String pkId) {
            mConfig.mPkId = pkId;
            return this;
        }

        public PkRandomMatchConfig build() {
            return mConfig;
        }
    }
}
