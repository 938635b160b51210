/*
 * Callbacks for a file transfer identified by address and local path. They report the start,
 * progress as a count against a total, the result on success, or the exception on failure.
 */
package com.nd.smartcan.datatransfer.listener;

/**
 * 文件传输（下载、上传）的进度与结果
 */
public interface IDataProcessListener {
    void onNotifyBeginExecute(String strUrl, String strFilePath, boolean bResume);

    void onNotifyProgress(String strUrl, String strFilePath, boolean bResume, long lProgress, long lTotal);

    void onNotifyPostExecute(String strUrl, String strFilePath, boolean bResume, Object lResult);

    void onNotifyPostFail(String strUrl, String strFilePath, boolean bResume, Exception lException);
}
