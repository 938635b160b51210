/*
 * Runs call on a shared cached thread pool and reports back on the main thread. It calls onSuccess
 * with the result, or onThrowable with whatever call threw, and calls onFinally after either. Each
 * execute submits a fresh run, so one instance can run more than once.
 */
package com.nd.hy.android.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行 call()，结果（或异常）回到主线程的 onSuccess / onThrowable，最后 onFinally
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    /**
     * A cached pool creates threads as needed and reuses idle ones, with no upper bound on
     * concurrent tasks.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResultT result = call();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onSuccess(result);
                            } catch (Exception e) {
                                onThrowable(e);
                            }
                        }
                    });
                } catch (final Throwable t) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onThrowable(t);
                        }
                    });
                }
            }
        });
    }

    /**
     * Every main-thread callback is wrapped so onFinally runs after it even when it throws. An
     * exception from onThrowable still propagates on the main thread after onFinally.
     */
    private void post(final Runnable runnable) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    onFinally();
                }
            }
        });
    }

    protected void onSuccess(ResultT result) throws Exception {
    }

    protected void onThrowable(Throwable t) throws RuntimeException {
        // The default only logs; subclasses override it to react.
        Ln.e(t);
    }

    protected void onFinally() throws RuntimeException {
    }
}
