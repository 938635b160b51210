/*
 * Runs a request command on a shared worker pool and reports to the listener in a fixed order.
 * First comes the result last stored for the key, if there is one. Then comes the fresh result or
 * the exception, but only when forced or when nothing is stored. Last comes done. Results live in
 * a static map shared by every instance, keyed by the explicit cache key or else the command's own
 * key. Every callback is posted to one handler, so they arrive on that handler's thread in the
 * order they were posted.
 */
package com.nd.smartcan.frame.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 界面的数据请求：命令在工作线程上执行，先交出上次缓存的结果，再交出服务器的结果，最后 done；
 * 回调在监听器给出的 Handler 所在线程，未给出时在主线程
 */
public class PageDelegate {

    /**
     * A cached pool starts threads as needed and reuses idle ones. It is static, so all instances
     * share it, and concurrent requests run in parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** 缓存键 -> 上次服务器的结果 */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private final Context mContext;

    public PageDelegate(Context context) {
        mContext = context;
    }

    /**
     * @param cacheKey 缓存所用的键，null 时用命令的 getCacheKey()
     * @param isForce  有缓存时也向服务器请求
     */
    @SuppressWarnings("unchecked")
    public <T> void postCommand(final RequestCommand<T> command, final IDataRetrieveListener<T> listener,
                                String cacheKey, final boolean isForce) {
        // An explicit key wins. This lets two calls of the same command share or separate their
        // stored results.
        final String key = cacheKey != null ? cacheKey : command.getCacheKey();
        Handler given = listener.getCallBackLooperHandler();
        // With no handler from the listener, callbacks go to the main thread.
        final Handler handler = given != null ? given : new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The cast is unchecked, so a key must only be used with commands of one result
                // type.
                final T cached = (T) CACHE.get(key);
                if (cached != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCacheDataRetrieve(cached, isForce);
                        }
                    });
                }
                // Three cases. Stored and not forced: cache callback, then done, and the command
                // never runs. Stored and forced: cache callback, then server callback. Nothing
                // stored: server callback only.
                if (isForce || cached == null) {
                    try {
                        final T result = command.execute();
                        // A null result is passed to the listener but not stored, so the next call
                        // for the same key runs the command again.
                        if (result != null) {
                            CACHE.put(key, result);
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onServerDataRetrieve(result);
                            }
                        });
                    } catch (final Exception e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onException(e);
                            }
                        });
                    }
                }
                // Done is posted on every path. Because it uses the same handler, it always comes
                // after the cache, server or exception callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.done();
                    }
                });
            }
        });
    }
}
