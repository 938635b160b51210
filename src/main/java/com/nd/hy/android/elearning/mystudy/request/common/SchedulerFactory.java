/*
 * Gives my-study requests rx's shared io scheduler.
 */
package com.nd.hy.android.elearning.mystudy.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 我的学习的请求所用的线程
 */
public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
