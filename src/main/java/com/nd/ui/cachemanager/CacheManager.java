/*
 * Keeps one process-wide record of which directories count as cache and how many bytes they hold,
 * and offers stat and clear operations over that record. getCacheInfo fires a synchronous app
 * event, turns the replies into a path set through CacheUtil, prunes nested directories and stores
 * the set and its byte total. deleteCache removes those paths and resets both values. Three
 * AsyncTask subclasses run this work off the main thread and report through callbacks, while
 * autoClearCache runs it inline for the service. The set and the total are shared state, and the
 * synchronized methods lock on the singleton, so a scan and a delete never interleave.
 */
package com.nd.ui.cachemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.sdp.nd.social.settingui.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 缓存管理器，
 * 1)管理缓存的计算与清理
 * 2)缓存文件的删除
 *
 * @see com.nd.ui.cachemanager.CacheUtil
 */
public class CacheManager {
    /**
     * Lazily created singleton using double-checked locking; volatile makes the fully constructed
     * instance visible to threads that skip the lock.
     */
    private static volatile CacheManager mCacheManager = null;
    /**
     * Byte total from the last scan. A value of 0 means not yet scanned, just cleared or empty,
     * and it makes deleteCache rescan first.
     */
    private volatile long mTotalsize = 0;
    /**
     * Absolute directory paths from the last scan after nested ones are pruned; null before any
     * scan and after a delete.
     */
    private volatile Set<String> mCacheFileSet;

    private static final String TAG = CacheManager.class.getSimpleName();

    private static final long mDefaultSize = 0L;

    /**
     * @return CacheManager 实例
     */
    public static CacheManager instance() {
        if (mCacheManager == null) {
            synchronized (CacheManager.class) {
                if (mCacheManager == null) {
                    mCacheManager = new CacheManager();
                }
            }
        }
        return mCacheManager;
    }

    public long getTotalsize() {
        return mTotalsize;
    }


    /**
     * Negative totals are clamped to 0, so getTotalsize never reports a negative size.
     */
    public synchronized void setTotalsize(long totalsize) {
        if (totalsize >= 0) {
            mTotalsize = totalsize;
        } else {
            mTotalsize = 0;
        }
    }

    public Set<String> getCacheFileSet() {
        return mCacheFileSet;
    }

    public synchronized void setCacheFileSet(Set<String> cacheFileSet) {
        mCacheFileSet = cacheFileSet;
    }

    /**
     * @return 获取默认缓存大小
     */
    public long getDefaultSize() {
        return mDefaultSize;
    }

    /**
     * 统计缓存体积
     *
     * @param callback StatCacheSizeCallback
     */
    public void statCacheSize(Context context, StatCacheSizeCallback callback) {
        new GetCacheInfoTask(context, callback).execute();
    }

    /**
     * 清除缓存(带等待进度)
     *
     * @param context  调用者上下文
     * @param callback ClearCacheCallback
     */
    public void clearCache(Context context, ClearCacheCallback callback) {
        new ClearCacheTask(context, callback).execute();
    }

    /**
     * 清除缓存(不带等待进度)
     *
     * @param context 调用者上下文
     * @param callback ClearCacheCallback
     */
    public void clearCacheNoUI(Context context, ClearCacheCallback callback) {
        new ClearCacheNoUITask(context, callback).execute();
    }

    /**
     * 删除缓存
     *
     * @param context 调用者的上下文
     */
    public synchronized void deleteCache(Context context) {
        // A zero total is treated as "not scanned", so the paths are collected before deleting; a
        // cache that really is empty just rescans and finds nothing.
        if (0 == mTotalsize) {
            Logger.d(TAG, "deleteCache: cache size check...");
            getCacheInfo(context);
        }
        HashSet<String> tmpSet;
        // This cast holds because the set always comes from CacheUtil.filter, which builds a
        // HashSet.
        tmpSet = (HashSet<String>) mCacheFileSet;
        if (tmpSet != null && !tmpSet.isEmpty()) {
            for (String path : tmpSet) {
                Logger.d(TAG, "deleteCache: " + path);
                CacheUtil.delete(new File(path));
            }
        }
        // Resetting both values means the next stat or delete has to scan again rather than reuse
        // paths that are gone.
        mCacheFileSet = null;
        mTotalsize = 0;
    }

    /**
     * 同步获取缓存存储信息
     *
     * @param context 调用者的上下文
     * @return 格式化后的缓存文件体积(带M,G等单位)
     */
    public synchronized String getCacheInfo(Context context) {
        String result = "";
        // A null reply array returns an empty string and leaves the previous set and total
        // unchanged.
        MapScriptable[] arr = AppFactory.instance().triggerEventSync(context, CacheUtil.EVENT_GET_CACHE_INFO, null);
        if (arr == null) {
            return result;
        }
        HashSet<String> cacheFileSet = CacheUtil.getCacheSet(arr);
        setCacheFileSet(CacheUtil.filter(cacheFileSet));
        // The total is summed over the set that was stored on the line before, not over the raw
        // event paths.
        setTotalsize(CacheUtil.culculateSize(mCacheFileSet));
        // Formats bytes with platform units, e.g. 1572864 bytes displays as about 1.5 MB.
        result = Formatter.formatFileSize(context, mTotalsize);
        return result;
    }

    /**
     * 自动清理缓存
     *
     * @param context 调用者的上下文
     */
    public void autoClearCache(Context context, long maxClearCacheTriggerValue) {
        Logger.d(TAG, "autoClearCache");
        // Rescans each time so the threshold test uses current disk usage rather than a stored
        // total.
        getCacheInfo(context);
        if (CacheUtil.isNeedClearCache(mTotalsize, maxClearCacheTriggerValue)) {
            deleteCache(context);
            Logger.d(TAG, "onClearCompleted");
            // Broadcasts this action after clearing so that any UI showing the cache size can
            // refresh; it is sent only when a clear actually happened.
            context.sendBroadcast(new Intent("setting_event_update_cache_size_describe"));
        }
    }

    /**
     * 统计缓存体积回调接口
     */
    public interface StatCacheSizeCallback {

        /**
         * 统计完成回调
         */
        void onStatCompleted(long size);
    }

    /**
     * 清除缓存回调接口
     */
    public interface ClearCacheCallback {

        /**
         * 缓存清除完成回调
         */
        void onClearCompleted();
    }

    /**
     * 清除缓存异步任务
     */
    class ClearCacheTask extends AsyncTask<Object, Object, Boolean> {

        private ClearCacheCallback callback;
        private ProgressDialog progressDialog;
        private Context context;

        /**
         * 构造方法
         *
         * @param context  调用者的上下文
         * @param callback 回调接口
         */
        public ClearCacheTask(Context context, ClearCacheCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            // Only a completed scan fills mCacheFileSet, so statCacheSize must have finished
            // first. Cancelling here skips the deletion, and AsyncTask then calls onCancelled
            // instead of onPostExecute, so the callback is not invoked.
            if (mCacheFileSet == null || mCacheFileSet.isEmpty()) {
                cancel(true);
            } else {
                progressDialog = ProgressDialog.show(context, "", context.getString(R.string.setting_cache_clearing),
                        true);
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Runs on a background thread and takes the singleton lock, so a running scan finishes
            // before deletion starts.
            deleteCache(context);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (null != callback) {
                callback.onClearCompleted();
            }
            // Drops the reference to the caller's context, which may be an Activity, once the
            // dialog is gone.
            context = null;
        }
    }

    class ClearCacheNoUITask extends AsyncTask<Object, Object, Boolean> {

        private ClearCacheCallback callback;
        private Context context;

        /**
         * 构造方法
         *
         * @param context  调用者的上下文
         * @param callback 回调接口
         */
        public ClearCacheNoUITask(Context context, ClearCacheCallback callback) {
            // The application context is enough because no dialog is shown, and it avoids holding
            // on to an Activity.
            this.context = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            deleteCache(context);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (null != callback) {
                callback.onClearCompleted();
            }
        }
    }

    class GetCacheInfoTask extends AsyncTask<Object, Object, Long> {

        private StatCacheSizeCallback callback;
        private Context context;

        /**
         * 构造方法
         *
         * @param context  调用者的上下文
         * @param callback 回调接口
         */
        public GetCacheInfoTask(Context context, StatCacheSizeCallback callback) {
            this.context = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... params) {
            getCacheInfo(context);
            // If the event returned null, this is the total left by an earlier scan.
            return mTotalsize;
        }

        @Override
        protected void onPostExecute(Long size) {
            if (null != callback) {
                callback.onStatCompleted(size);
            }
        }
    }
}
