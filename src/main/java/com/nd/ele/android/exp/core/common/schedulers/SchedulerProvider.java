/*
 * Eagerly created singleton of the exam-center scheduler provider that also satisfies this
 * package's interface.
 */
package com.nd.ele.android.exp.core.common.schedulers;

/**
 * 作答播放器的调度器：IO 在 RxJava 的 IO 线程，界面在主线程
 */
public class SchedulerProvider extends com.nd.hy.android.e.exam.center.main.view.base.schedulers.SchedulerProvider
        implements BaseSchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }
}
