/*
 * Hands out RxJava's shared I/O scheduler through one static method, and the private constructor
 * keeps the class from being instantiated.
 */
package com.nd.ele.collection.view.base;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
