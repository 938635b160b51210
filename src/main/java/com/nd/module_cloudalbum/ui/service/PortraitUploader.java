/*
 * Uploads synchronously and reports to the listener in a fixed order: begin, then either fail, or
 * a single progress call at full size followed by the result.
 */
package com.nd.module_cloudalbum.ui.service;

import android.content.Context;

import com.nd.contentService.ContentService;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 头像图片的上传：用相册服务给的会话把本地文件存到内容服务中会话的目录下，
 * 在调用的线程上完成，结果（内容服务回应的文件项 JSON，或失败）交给监听者。
 */
public final class PortraitUploader {

    private PortraitUploader() {
    }

    public static void upload(Context context, Session session, String localPath, IDataProcessListener listener) throws DaoException {
        File file = new File(localPath);
        // The remote path is the session folder plus the local file name; for example, folder a/b
        // and photo.jpg give a/b/photo.jpg.
        String remotePath = session.getPath() + "/" + file.getName();
        listener.onNotifyBeginExecute(remotePath, localPath, false);
        String entry;
        try {
            entry = ContentService.instance.upload(session.getSession(), session.getExpireAt(), remotePath, file);
        } catch (DaoException e) {
            listener.onNotifyPostFail(remotePath, localPath, false, e);
            // A DaoException from the upload goes to the listener and ends the call; exceptions of
            // other types reach the caller with no fail notice.
            return;
        }
        listener.onNotifyProgress(remotePath, localPath, false, file.length(), file.length());
        listener.onNotifyPostExecute(remotePath, localPath, false, entry);
    }
}
