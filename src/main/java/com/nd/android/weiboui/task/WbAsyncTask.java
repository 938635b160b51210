/*
 * Starts an AsyncTask on the shared thread pool, so several tasks run at once instead of one after
 * another.
 */
package com.nd.android.weiboui.task;

import android.os.AsyncTask;

/**
 * 微博的后台任务在线程池上并行执行
 */
public final class WbAsyncTask {

    private WbAsyncTask() {
    }

    @SafeVarargs
    public static <P> void executeOnExecutor(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
