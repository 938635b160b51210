/*
 * Keeps download tasks in an id-keyed map and runs them one at a time on a single background
 * thread, streaming each URL to a file and reporting every stage through EventDispatcher. add
 * registers a task and queues it. delete removes it from the map, and the worker checks the map
 * before starting and before writing each chunk, so a deleted task stops at its next chunk. The
 * map is guarded by the instance lock. The worker writes each task's status, size and progress
 * while other threads read them.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：任务依次下载（服务地址经云端设置解析）到应用存储的 downloads 文件夹（或所给的文件夹），
 * 任务的每步以下载事件发出
 */
public final class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Insertion order is kept, so getDownloadTasks lists tasks in the order they were added.
     */
    private final Map<Long, DownloadTask> mTasks = new LinkedHashMap<>();
    /**
     * With one worker thread, queued tasks download strictly one after another, in add order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Ids start at 1 and only grow, so a deleted task's id is not handed out again.
     */
    private long mNextTaskId = 1;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 加入一个任务并排队下载
     *
     * @param folder 下载到的文件夹，null 时为应用存储的 downloads
     * @return 任务 id
     */
    public long add(String title, String description, String url, File folder) {
        if (folder == null) {
            folder = new File(AppContextUtil.getContext().getFilesDir(), "downloads");
        }
        final DownloadTask task;
        synchronized (this) {
            // The id is taken and the map entry made under one lock, so two concurrent adds never
            // get the same id.
            long taskId = mNextTaskId++;
            // The file name is the id, an underscore and the URL's last path segment: task 3 for
            // ".../a/b.pdf" becomes "3_b.pdf", so equal names from different URLs don't collide.
            task = new DownloadTask(taskId, title, description, url, new File(folder, taskId + "_" + new File(url).getName()));
            mTasks.put(taskId, task);
        }
        // ADD is posted before the task is queued, so receivers see it ahead of that task's
        // PREPARED event.
        EventDispatcher.dispatch(EventDispatcher.EVENT_ADD, task.getTaskId(), 0, 0);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
        return task.getTaskId();
    }

    public synchronized DownloadTask getDownloadTask(long taskId) {
        return mTasks.get(taskId);
    }

    public synchronized List<DownloadTask> getDownloadTasks() {
        return new ArrayList<>(mTasks.values());
    }

    /**
     * Removing the map entry is what cancels a task: a queued task is skipped when its turn comes,
     * and a running one returns before its next write. DELETED carries the last known size and
     * progress.
     */
    public void delete(long taskId, boolean deleteFile) {
        DownloadTask task;
        synchronized (this) {
            task = mTasks.get(taskId);
        }
        if (task == null) {
            return;
        }
        synchronized (this) {
            mTasks.remove(taskId);
        }
        // With deleteFile false, any partly or fully written file stays on disk.
        if (deleteFile) {
            task.getFile().delete();
        }
        EventDispatcher.dispatch(EventDispatcher.EVENT_DELETED, taskId, task.getFileSize(), task.getProgress());
    }

    private void download(DownloadTask task) {
        synchronized (this) {
            // Skips tasks deleted while they waited in the queue, so they get no PREPARED or later
            // events.
            if (!mTasks.containsKey(task.getTaskId())) {
                return;
            }
        }
        long taskId = task.getTaskId();
        task.setStatus(DownloadStatus.STATUS_PREPARING);
        EventDispatcher.dispatch(EventDispatcher.EVENT_PREPARED, taskId, 0, 0);
        try {
            // The task URL goes through CloudHost.resolve, and the resolved address is what gets
            // opened.
            HttpURLConnection connection = (HttpURLConnection) new URL(CloudHost.resolve(task.getUrl())).openConnection();
            try {
                // Only 2xx codes pass: 404 / 100 is 4, so the code and URL are thrown as
                // CloudHost.StatusException.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new CloudHost.StatusException(connection.getResponseCode(), task.getUrl());
                }
                // getContentLength gives -1 when the server sends no length; progress then stays 0
                // until completion.
                task.setFileSize(connection.getContentLength());
                task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
                EventDispatcher.dispatch(EventDispatcher.EVENT_START, taskId, task.getFileSize(), 0);
                // Creates the target folder, such as the default downloads folder, before the
                // output stream opens the file.
                task.getFile().getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(task.getFile());
                try {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        // Checked once per chunk, so a delete takes effect within one 8 KB buffer.
                        // Returning here still closes both streams and disconnects through the
                        // finally blocks, and no COMPLETED event is sent.
                        synchronized (this) {
                            if (!mTasks.containsKey(taskId)) {
                                return;
                            }
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        // Percentage of bytes read over Content-Length: 50000 of 200000 bytes
                        // gives 25. Because read is a long, read * 100 does not overflow an int.
                        task.setProgress(task.getFileSize() > 0 ? (int) (read * 100 / task.getFileSize()) : 0);
                        EventDispatcher.dispatch(EventDispatcher.EVENT_PROGRESS, taskId, task.getFileSize(), task.getProgress());
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // The final size is taken from the file on disk, which also corrects it when
                // Content-Length was unknown.
                task.setFileSize(task.getFile().length());
                task.setProgress(100);
                task.setStatus(DownloadStatus.STATUS_COMPLETED);
                EventDispatcher.dispatch(EventDispatcher.EVENT_COMPLETED, taskId, task.getFileSize(), 100);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Network and file errors mark the task ERROR and report the size and progress reached
            // so far. The partial file is left in place.
            Ln.e(e, "download " + task.getUrl());
            task.setStatus(DownloadStatus.STATUS_ERROR);
            EventDispatcher.dispatch(EventDispatcher.EVENT_ERROR, taskId, task.getFileSize(), task.getProgress());
        }
    }
}
