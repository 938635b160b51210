package com.nd.sdp.live.host.core.alarm.dao;

import rx.functions.Func2;

/**
 * Retries a failed request at most the given times.
 */
public class Retry implements Func2<Integer, Throwable, Boolean> {

    private final int mTimes;

    public Retry(int times) {
        mTimes = times;
    }

    @Override
    public Boolean call(Integer attempt, Throwable throwable) {
        return attempt <= mTimes;
    }
}
