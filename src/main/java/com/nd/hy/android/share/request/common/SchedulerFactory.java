/*
 * Supplies RxJava's shared IO scheduler for the share module's requests.
 */
package com.nd.hy.android.share.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
