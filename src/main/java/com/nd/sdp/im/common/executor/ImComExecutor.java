/*
 * Shares one cached thread pool, exposed as an RxJava Scheduler, for network work across IM code.
 */
package com.nd.sdp.im.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * IM公共的线程池：网络请求在同一个线程池中执行
 */
public final class ImComExecutor {
    private static final ImComExecutor INSTANCE = new ImComExecutor();

    /**
     * A cached pool starts threads on demand and reuses idle ones, so parallel requests don't wait
     * for each other.
     */
    private final ExecutorService mNetExecutor = Executors.newCachedThreadPool();
    private final Scheduler mNetScheduler = Schedulers.from(mNetExecutor);

    private ImComExecutor() {
    }

    public static ImComExecutor getInstance() {
        return INSTANCE;
    }

    public Scheduler getNetScheduler() {
        return mNetScheduler;
    }
}
