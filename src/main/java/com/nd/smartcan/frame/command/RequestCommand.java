/*
 * Runs a command's execute on a shared background pool and hands the outcome to a callback on the
 * main thread. Each post produces exactly one callback: onSuccess with the returned value, or
 * onFail with the thrown Exception.
 */
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个后台请求：execute 在工作线程上执行，结果交回主线程的 CommandCallback
 */
public abstract class RequestCommand<T> {

    /**
     * One cached pool shared by all commands, which creates threads as they are needed.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public abstract T execute() throws Exception;

    /**
     * @return PageDelegate 缓存此命令结果所用的键
     */
    public String getCacheKey() {
        // Defaults to the subclass's class name, so all instances of one class share a key unless
        // a subclass overrides it.
        return getClass().getName();
    }

    public void post(final CommandCallback<T> callback) {
        // The handler is bound to the main looper, so callbacks run on the main thread whatever
        // thread called post.
        final Handler handler = new Handler(Looper.getMainLooper());
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = execute();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        });
    }
}
