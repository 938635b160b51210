/*
 * JSON model of the access rule: a boolean result, plus a nested action with a code, a message and
 * params that hold a component link.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 平台对访问培训的规则：result 为假时按 action 提示或转到别的页面
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainActionRule implements Serializable {

    /**
     * A primitive, so a missing result is read as false.
     */
    @JsonProperty("result")
    private boolean mResult;

    /**
     * Null when the JSON has no action; check it before calling getParams, which can also return
     * null.
     */
    @JsonProperty("action")
    private TrainAction mAction;

    public boolean getResult() {
        return mResult;
    }

    public void setResult(boolean value) {
        mResult = value;
    }

    public TrainAction getAction() {
        return mAction;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TrainAction implements Serializable {
        @JsonProperty("code")
        private String mCode;

        @JsonProperty("message")
        private String mMessage;

        @JsonProperty("params")
        private Params mParams;

        public String getCode() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }

        public Params getParams() {
            return mParams;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Params implements Serializable {
            /**
             * Read-only; the link is returned exactly as received, with no parsing here.
             */
            @JsonProperty("cmp_link")
            private String mCmpLink;

            public String getCmpLink() {
                return mCmpLink;
            }
        }
    }
}
