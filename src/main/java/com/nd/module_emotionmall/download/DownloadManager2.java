/*
 * Process-wide registry of package downloads keyed by package id, and the listener that the
 * download threads it starts report to. submit registers a DownloadInfo, makes this object its
 * listener and starts it. The listener callbacks then move the stored state through ready,
 * downloading, pre-complete and completed or stopped. Each callback posts an EventBus event whose
 * Bundle carries the task id, sizes and raw addition info as strings. The pre-complete step also
 * unzips and registers emotion packages. Entries stay in the map after completion until a resubmit
 * of a busy entry or release removes them.
 */
package com.nd.module_emotionmall.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.common.TimeIdUtil;
import com.nd.module_emotionmall.common.ZipUtil;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.dao.EmotionDownloadDao;
import com.nd.module_emotionmall.sdk.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.store.EmotionPathStore;
import com.nd.module_emotionmall.sdk.util.EmotionPackageUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 implements DownloadListener {

    /**
     * Shared cached pool; fetchInfo uses it to build infos off the calling thread.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Supplies a DownloadInfo lazily; getInfo runs on the executor and may return null to skip the
     * submit.
     */
    public interface InfoProvider {
        public DownloadInfo getInfo();
    }

    private static DownloadManager2 instance;
    /**
     * Concurrent map from package id to info, created in init and cleared by release. Callbacks
     * from download threads read it while submit writes it holding lock.
     */
    private Map<String, DownloadInfo> infoMap;

    private static final void logInfo(String info) {
       Logger.i("DownloadManager", info);
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    private static final void logWarning(String msg) {
        Logger.w("DownloadManager", msg);
    }

    private boolean ready;
    /**
     * Serialises submit so the lookup and the add or restart happen as one step.
     */
    private final Object lock = new Object();

    private DownloadManager2() {
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores dc under its package id and reports whether it stored it; a null info or map stores
     * nothing and returns false.
     */
    private boolean addIfAbsent(final DownloadInfo dc) {
        boolean added = false;
        if(null != dc && null != infoMap) {
            final String key = dc.mPkgId;
            if(!infoMap.containsKey(dc)) {
                infoMap.put(key, dc);
                added = true;
            }
        }

        return added;
    }

    /**
     * Stops each tracked info but leaves it in the map; the concurrent map allows this iteration
     * while other threads change it.
     */
    private void stopAll() {
        if(null != infoMap && !infoMap.isEmpty()) {
            final Set<String> ids = infoMap.keySet();
            for(String id : ids) {
                final DownloadInfo info = infoMap.get(id);
                if(null != info) {
                    info.stop();
                }
            }
        }
    }

    private void removeInfo(DownloadInfo info) {
        if(null != info) {
            final String key = info.mPkgId;
            if(null != infoMap && infoMap.containsKey(key)) {
                infoMap.remove(key);
            }
        }
    }

    /**
     * Runs only when the addition info has type type_emotion and names an emotion_pkg_id. The
     * archive at the task's path plus file name is unzipped into that package's emotion folder,
     * unless the folder already holds an installed package. When the folder then yields a package
     * description, three things follow: the package is recorded for the current user, saved to
     * SmileyManager with the generated id, and a local updated broadcast is sent.
     */
    private void installEmotion(DownloadTask2 task, DownloadInfo info, long totalSize) {
        Map<String, String> map = info.getAdditionInfo();
        if (map != null && map.containsKey("type")) {
            String type = map.get("type");
            if (!TextUtils.isEmpty(type) && "type_emotion".equals(type)) {
                String pkgId = map.get("emotion_pkg_id");
                String evn = map.get("emotion_evn");
                if (!TextUtils.isEmpty(pkgId)) {
                    String emotionTypePath = EmotionPathStore.getInstance().getEmotionPath(pkgId);
                    // check is installed, if installed ignore unzip
                    if (!EmotionPackageUtil.isInstalled(emotionTypePath)) {
                        Log.i("DownloadManager", "unzip emotion");
                        ZipUtil.extractZip(new File(task.getFilePath(), task.getFileName()).getAbsolutePath(), emotionTypePath);
                    }
                    // save current emotion to db for usage
                    Context context = getContext();
                    // The row is the current user's; the SmileyManager entry gets a fresh id.
                    long emotionDbId = TimeIdUtil.generateId();

                    PackageWrap packageWrap =  EmotionPackageUtil.getPackageWrap(emotionTypePath);
                    if(packageWrap!=null)
                    {
                    	InstalledEmotionDao.insertOrUpdateInstalledEmotionWithoutPosition(context, pkgId, packageWrap.getCategoryId(), String.valueOf(packageWrap.getVersion()), emotionTypePath, UCManager.getInstance().getCurrentUserId(), evn);
                        SmileyManager.getInstance().saveEmotionByPath(context,emotionTypePath, emotionDbId, evn);
                        Intent intent = new Intent("com.nd.social.emotionmall.updated");
                        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
                    }
                }
            }
        }
    }

    /**
     * Called only from the constructor; release clears the map but keeps it, so the manager stays
     * usable afterwards.
     */
    private void init() {
        infoMap = new ConcurrentHashMap<String, DownloadInfo>();
        ready = true;
    }

    private void postEvent(String event, Bundle data) {
        logInfo("EventBus postEvent :: " + event);
        EventBus.postEvent(event, data);
    }

    /**
     * Stops every tracked download, then forgets them all.
     */
    public void release() {
        stopAll();
        infoMap.clear();
    }

    private void startInfo(DownloadInfo info) {
        if(null != info) {
            info.start();
        }
    }

    @Override
    public Context getContext() {
        return AppContextUtils.getContext();
    }

    public DownloadInfo getInfo(String pkgId) {
        // Null when the map is empty or has no entry for pkgId.
        return  null == infoMap || infoMap.isEmpty() ? null : infoMap.get(pkgId);
    }

    @Override
    public void onStart(DownloadTask2 task, long currentSize) {
        int id = task.getId();
        DownloadInfo info = infoMap.get(task.getPkgId());
        if(null != info) {
            info.mState = DownloadInfo.STATE_READY;

            Bundle data = new Bundle();
            data.putString("identification", String.valueOf(id));
            data.putString("current_size", String.valueOf(currentSize));
            data.putString("addition_info", info.getAdditionInfoStr());
            postEvent("download.ACTION_START", data);

            logInfo("【下载开始】 id :: " + task.getId() + " fileName :: " + info.mFileName);
        }
    }

    @Override
    public void onPrepare(DownloadTask2 task, long currentSize, long totalSize) {
        DownloadInfo info = infoMap.get(task.getPkgId());
        if(null != info) {
            info.mState = DownloadInfo.STATE_DOWNING;
            // save download record to db
            long uid = UCManager.getInstance().getCurrentUserId();
            Map<String, String> map = info.getAdditionInfo();
            String evn = map.get("emotion_evn");
            EmotionDownloadDao.insertOrUpdateEmotionDownload(
                    getContext(),
                    info.getPkgId(),
                    DownloadFileUtil.buildFilePath(info.getFilePath(), info.getFileName()),
                    info.getAdditionInfoStr(),
                    totalSize,
                    uid,
                    evn
                    );

            logInfo("【下载准备进行】 filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: " + info.mAdditionInfo + " totalSize :: " + totalSize);
        }
    }

    @Override
    public void onCancel(DownloadTask2 task, long currentSize, long totalSize, String errorMsg) {
        int id = task.getId();
        DownloadInfo info = infoMap.get(task.getPkgId());
        if(null != info) {
            info.mState = DownloadInfo.STATE_STOP;

            Bundle data = new Bundle();
            data.putString("identification", String.valueOf(id));
            data.putString("current_size", String.valueOf(currentSize));
            data.putString("total_size", String.valueOf(totalSize));
            data.putString("addition_info", info.getAdditionInfoStr());
            if(info.mCancelFromOutside) {
                data.putString("error_msg", "ERROR.user_cancel");
            } else {
                data.putString("error_msg", errorMsg);
            }

            postEvent("download.ACTION_CANCEL", data);

            // remain is the unfetched fraction: 250 of 1000 bytes logs 0.75, and a zero total
            // gives a non-finite double rather than an exception.
            logWarning("【下载中断】 filePath :: " + info.mFilePath + " fileName :: " + info.mFileName
                    + " additionInfo :: " + info.mAdditionInfo + " currentSize :: " + currentSize
                    + " totalSize :: " + totalSize + " remain ::" + (1.0D - (currentSize * 1.0D) / totalSize)
                    + " cancel from outside :: " + info.mCancelFromOutside + " errorMsg ::" + errorMsg);
        }

        EmotionPackageUtil.onDownloadCanceled(task.getPkgId());
    }

    /**
     * Queues provider.getInfo on the executor and submits a non-null result there; a null provider
     * is ignored and the submit result is dropped.
     */
    public void fetchInfo(final InfoProvider provider) {
        if(null != provider) {
            executor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    final DownloadInfo info = provider.getInfo();
                    if(null != info) {
                        submit(info);
                    }
                }
            });
        }
    }

    /**
     * True whenever the id is tracked, whatever its state, including completed or stopped entries.
     */
    public boolean isDownloading(DownloadInfo info) {
        return null != info && !TextUtils.isEmpty(info.mPkgId) && null != infoMap && !infoMap.isEmpty() && infoMap.containsKey(info.mPkgId);

    }

    @Override
    public void onPreComplete(DownloadTask2 task, long totalSize) {
        int id = task.getId();
        DownloadInfo info = infoMap.get(task.getPkgId());
        if(null != info) {
            info.mState = DownloadInfo.STATE_PRE_COMPLETE;

            Bundle data = new Bundle();
            data.putString("identification", String.valueOf(id));
            data.putString("total_size", String.valueOf(totalSize));
            data.putString("addition_info", info.getAdditionInfoStr());
            postEvent("download.ACTION_PRE_COMPELETE", data);

            Log.e("EVENTBUS","eventbus send message");
            logInfo("【下载完成前】 filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: " + info.mAdditionInfo + " totalSize :: " + totalSize);
            installEmotion(task, info, totalSize);
        }
    }

    @Override
    public void onProgress(DownloadTask2 task, long currentSize, long totalSize) {
        // The fraction is scaled to a truncated percent used only in the log, e.g. 0.456 becomes
        // 45.
        int progress = (int) (task.getProgress() * 100D);
        int id = task.getId();
        DownloadInfo info = infoMap.get(task.getPkgId());
        if(null != info) {
            info.mState = DownloadInfo.STATE_DOWNING;

            Bundle data = new Bundle();
            data.putString("identification", String.valueOf(id));
            data.putString("current_size", String.valueOf(currentSize));
            data.putString("total_size", String.valueOf(totalSize));
            data.putString("addition_info", info.getAdditionInfoStr());

            postEvent("download.ACTION_DOWNING", data);

            logInfo("【下载中...】 filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: " + info.mAdditionInfo + " progress :: " + progress + " totalSize :: " + totalSize);
        }
    }

    /**
     * info must be non-null, and invalid infos are refused. For a tracked id, a completed or
     * stopped entry is restarted using the stored object, so fields of the passed info are not
     * applied. An entry in any other state is dropped from the map and false is returned, so the
     * next submit for that id takes the new-download path. An untracked info gets a creation time
     * if it has none, this manager as listener and STATE_STOP, then is added and started.
     */
    public boolean submit(DownloadInfo info) {
        synchronized (lock) {
            boolean flag;
            if(info.isInvalid())
                flag = false;
            else //下载
            if(isDownloading(info)) {
                DownloadInfo info1 = infoMap.get(info.mPkgId);
                if(null != info1 && (info1.mState == DownloadInfo.STATE_COMPLETED || info1.mState == DownloadInfo.STATE_STOP )) {
                    info1.mState = DownloadInfo.STATE_READY;
                    startInfo(info1);
                    flag = true;
                } else
                if(null != info1) {
                    removeInfo(info1);
                    flag = false;
                } else
                    flag = false;
            } else //新下载
            {
                if(info.mCreateTime <= 0L) {
                    info.mCreateTime = System.currentTimeMillis();
                }
                info.mDownloadDispatcher = this;
                info.mState = DownloadInfo.STATE_STOP;
                flag = addIfAbsent(info);
                if(flag) {
                    startInfo(info);
                }

            }
            return flag;
        }
    }

    public boolean stopById(String pkgId) {
        // False when the id is not tracked; otherwise the result of stopInfo.
        DownloadInfo info = getInfo(pkgId);
        return null != info ? stopInfo(info) : false;
    }

    @Override
    public void onComplete(DownloadTask2 task, long totalSize) {
        int id = task.getId();
        DownloadInfo info = infoMap.get(task.getPkgId());
        if(null != info) {
            info.mState = DownloadInfo.STATE_COMPLETED;

            Bundle data = new Bundle();
            data.putString("identification", String.valueOf(id));
            data.putString("total_size", String.valueOf(totalSize));
            data.putString("addition_info", info.getAdditionInfoStr());
            postEvent("download.ACTION_COMPELETED", data);

            Log.e("EVENTBUS","eventbus send message");
            logInfo("【下载完成】 filePath :: " + info.mFilePath + " fileName :: " + info.mFileName + " additionInfo :: " + info.mAdditionInfo + " totalSize :: " + totalSize);
        }
    }

    /**
     * Stops the stored instance for the id, not necessarily the passed object, and returns true
     * whenever the id is tracked.
     */
    public boolean stopInfo(DownloadInfo info) {
        boolean flag;
        if(isDownloading(info)) {
            DownloadInfo info1 = infoMap.get(info.mPkgId);
            if(null != info1) {
                info1.stop();
            }
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
