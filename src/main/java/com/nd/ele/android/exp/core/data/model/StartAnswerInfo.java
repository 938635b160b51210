/*
 * Serializable holder for the server time in milliseconds at which answering started; the title
 * bar measures elapsed time from it.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 开始作答：开始的服务端时间（毫秒）
 */
public class StartAnswerInfo implements Serializable {

    private final long mStartTime;

    public StartAnswerInfo(long startTime) {
        mStartTime = startTime;
    }

    public long getStartTime() {
        return mStartTime;
    }
}
