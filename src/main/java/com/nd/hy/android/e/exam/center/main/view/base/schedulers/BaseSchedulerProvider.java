/*
 * Abstraction over the three RxJava schedulers that callers use.
 */
package com.nd.hy.android.e.exam.center.main.view.base.schedulers;

import rx.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
