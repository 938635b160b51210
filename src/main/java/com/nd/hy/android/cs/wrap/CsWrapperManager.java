/*
 * Uploads local files to the content service on a single background thread and tracks them per
 * session. putUploadTask registers an UploadTask under its session, then the worker uploads the
 * file into the session's path and marks the task finished. After that it posts a main-thread
 * check that fires EVENT_UPLOAD_TASK once every task in that session has succeeded or failed.
 * getUploadTasks returns a copy of a session's tasks for status and dentry ids. Finished tasks
 * stay in the map, so later checks for a session include earlier tasks.
 */
package com.nd.hy.android.cs.wrap;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 把文件交给平台的内容服务（CsManager）上传。任务按会话登记；会话的任务都结束后发出
 * 事件 EVENT_UPLOAD_TASK，各任务的状态由 getUploadTasks 取得。
 */
public final class CsWrapperManager {

    public static final String EVENT_UPLOAD_TASK = "ele.exam.ON_CS_UPLOAD_TASK";

    /**
     * One worker thread, so uploads run one at a time in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each session to its tasks by taskId; both levels keep insertion order, and all access
     * synchronizes on this outer map.
     */
    private static final Map<String, Map<String, UploadTask>> sTasks = new LinkedHashMap<>();

    private CsWrapperManager() {
    }

    /**
     * 上传本地文件到会话的目录下；同一 taskId 再次上传时替换原任务
     */
    public static void putUploadTask(final CsContext csContext, String taskId, final String localFile) {
        final UploadTask task = new UploadTask(taskId, localFile);
        synchronized (sTasks) {
            Map<String, UploadTask> tasks = sTasks.get(csContext.getSession());
            if (tasks == null) {
                tasks = new LinkedHashMap<>();
                sTasks.put(csContext.getSession(), tasks);
            }
            // A repeated taskId replaces the earlier entry; the replaced task's upload still runs,
            // but its result no longer appears in getUploadTasks.
            tasks.put(taskId, task);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(localFile);
                String dentryId = null;
                try {
                    // The remote name is the session path, a slash and the file's own name; for
                    // example, path "/a" and local "/sd/x.jpg" give "/a/x.jpg".
                    dentryId = CsManager.upload(csContext.getPath() + "/" + file.getName(), file, csContext.getSession());
                } catch (IOException e) {
                    Ln.e(e, "upload %s", localFile);
                    task.setFailedMessage(e.getMessage());
                }
                // Reached after an IOException as well; dentryId is then still null, so the task
                // becomes failed, and the exception message is kept.
                task.finish(dentryId);
                // 一次选取的任务都在主线程登记，在主线程上看会话的任务是否都已结束
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any task still uploading ends the check without an event. If several
                        // tasks finish before their checks run, more than one check can see all
                        // done and post the event.
                        for (UploadTask sessionTask : getUploadTasks(csContext.getSession())) {
                            if (!sessionTask.isSuccess() && !sessionTask.isFail()) {
                                return;
                            }
                        }
                        EventBus.postEvent(EVENT_UPLOAD_TASK);
                    }
                });
            }
        });
    }

    public static List<UploadTask> getUploadTasks(String session) {
        synchronized (sTasks) {
            Map<String, UploadTask> tasks = sTasks.get(session);
            return tasks == null ? new ArrayList<UploadTask>() : new ArrayList<>(tasks.values());
        }
    }
}
