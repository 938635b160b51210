/*
 * Declares only the two scheduler getters; each implementation decides which schedulers back them.
 */
package com.nd.ele.collection.view.base.schedulers;

import rx.Scheduler;

/**
 * 请求与界面各自的线程
 */
public interface BaseSchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
