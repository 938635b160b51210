/*
 * Downloads one package zip on its own thread. It asks the mall for the download URL, resolves it
 * through CloudHost and checks the status. It then streams the body into the task's file while
 * reporting each stage to the listener. Progress lives in a DownloadTask2, which getProgress reads
 * from other threads. Interrupting the thread stops the copy at the next chunk and reports a
 * cancel.
 */
package com.nd.module_emotionmall.download;

import com.nd.module_emotionmall.sdk.http.EmotionMallHttp;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个表情包的 zip：向商城要下载地址，从地址（经云服务设置）取文件写到任务的位置，
 * 各阶段回调 listener；线程被中断时停下并回调取消。
 */
public class DownloadThread extends Thread {

    private final DownloadListener mListener;
    private final DownloadTask2 mTask;

    public DownloadThread(DownloadListener listener, String pkgId, String filePath, String fileName) {
        mListener = listener;
        mTask = new DownloadTask2(pkgId, filePath, fileName);
    }

    public float getProgress() {
        return mTask.getProgress();
    }

    @Override
    public void run() {
        long current = 0;
        long total = 0;
        mListener.onStart(mTask, current);
        HttpURLConnection connection = null;
        try {
            String url = EmotionMallHttp.getZipDownloadUrl(mTask.getPkgId());
            connection = (HttpURLConnection) new URL(CloudHost.resolve(url)).openConnection();
            // Any status outside 200 to 299 is raised as a StatusException before anything is
            // written.
            if (connection.getResponseCode() / 100 != 2) {
                throw new CloudHost.StatusException(connection.getResponseCode(), url);
            }
            // getContentLengthLong returns -1 when the server sends no length, which keeps
            // getProgress at 0.
            total = connection.getContentLengthLong();
            mTask.setSize(current, total);
            mListener.onPrepare(mTask, current, total);
            File file = new File(DownloadFileUtil.buildFilePath(mTask.getFilePath(), mTask.getFileName()));
            // Creates the target directory if needed, since FileOutputStream fails when the parent
            // is missing.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // This is checked before each write, so an interrupt during a blocking read is
                    // seen only once that read returns. Bytes written so far stay in the file.
                    if (isInterrupted()) {
                        mListener.onCancel(mTask, current, total, "interrupted");
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    mTask.setSize(current, total);
                    mListener.onProgress(mTask, current, total);
                }
            }
            mListener.onPreComplete(mTask, total);
            mListener.onComplete(mTask, total);
        } catch (IOException | ResourceException e) {
            // Reports how far the download got when it failed.
            mListener.onCancel(mTask, current, total, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
