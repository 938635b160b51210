/*
 * A single instance, created when the class loads, inherits both schedulers from the parent
 * provider and adds nothing of its own. Because the constructor is private, getInstance is the
 * only way to reach it.
 */
package com.nd.ele.collection.view.base.schedulers;

/**
 * 收藏模块的线程：与测评中心的 SchedulerProvider 相同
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
