/*
 * Hands out RxJava's shared I/O scheduler through a static method on a class that cannot be
 * instantiated.
 */
package com.nd.hy.android.e.exam.center.main.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
