/*
 * Uploads files for one conversation to the content service and tells registered listeners the
 * outcome. upload marks the path in mUploading, does the work on an io thread and delivers results
 * on the Android main thread. A result is reported only if its path is still marked, which is all
 * cancelUpload relies on. Given an md5, it fetches an existing dentry instead of sending the file.
 * Listener changes are synchronized, and notification iterates over a copy of the list.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一个会话的文件上传管理：把文件传到内容服务，结果通知给监听者
 */
public class CSFileUploadManager {
    private final String mConversationId;
    /**
     * Guarded by this object's monitor, and read only through the copy that getListeners makes.
     */
    private final List<ICSFileUploadListener> mListeners = new ArrayList<ICSFileUploadListener>();
    /**
     * 正在上传的文件路径
     */
    private final Map<String, Boolean> mUploading = new ConcurrentHashMap<String, Boolean>();

    /**
     * Package-private, so instances are created only from within this package.
     */
    CSFileUploadManager(String conversationId) {
        mConversationId = conversationId;
    }

    public synchronized void addUploadListener(ICSFileUploadListener listener) {
        // Null listeners and duplicates are ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeUploadListener(ICSFileUploadListener listener) {
        mListeners.remove(listener);
    }

    public boolean isUploading(String path) {
        return path != null && mUploading.containsKey(path);
    }

    /**
     * 在io线程上传文件，结果在主线程通知监听者
     *
     * @param md5 有md5时不传内容，取内容服务中已有的该文件（秒传）
     */
    public void upload(final String path, final String md5) {
        // path must not be null, because ConcurrentHashMap rejects null keys. Marking before the
        // work starts makes isUploading true at once. Two uploads of the same path share one mark:
        // the first result removes it and is reported, and the second is dropped.
        mUploading.put(path, true);
        Observable.create(new Observable.OnSubscribe<Dentry>() {
            @Override
            public void call(Subscriber<? super Dentry> subscriber) {
                File file = new File(path);
                try {
                    if (!TextUtils.isEmpty(md5)) {
                        // Reads the JSON returned for this md5 into a Dentry; the local file is
                        // neither read nor sent.
                        subscriber.onNext(new ObjectMapper().readValue(CsManager.getDentryByMd5(md5), Dentry.class));
                        subscriber.onCompleted();
                        return;
                    }
                    CurrentUser user = UCManager.getInstance().getCurrentUser();
                    // With no current user, the token is an empty string.
                    String token = user == null ? "" : user.getMacToken().getAccessToken();
                    // The remote path is /im/, then the conversation id, then the file name, so
                    // files with the same name in one conversation map to the same path.
                    String dentryId = CsManager.upload("/im/" + mConversationId + "/" + file.getName(), file, token);
                    // The returned id must parse as a UUID; the md5 and size in the node are
                    // computed locally from the file after the upload.
                    subscriber.onNext(new Dentry(UUID.fromString(dentryId),
                            new Dentry.INode(MD5ArithmeticUtils.getFileMd5(file), file.length())));
                    subscriber.onCompleted();
                } catch (IOException | NoSuchAlgorithmException e) {
                    // IO and MD5 errors are turned into onError.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Dentry>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // remove returns null when the path was cancelled or already reported, and then no
                // listener is told.
                if (mUploading.remove(path) != null) {
                    for (ICSFileUploadListener listener : getListeners()) {
                        // Each listener gets a new Exception that wraps the original cause.
                        listener.onFail(path, new Exception(e));
                    }
                }
            }

            @Override
            public void onNext(Dentry dentry) {
                if (mUploading.remove(path) != null) {
                    for (ICSFileUploadListener listener : getListeners()) {
                        // Progress is reported once as complete, size out of size, just before
                        // success.
                        listener.onProgress(path, dentry.getINode().getSize(), dentry.getINode().getSize());
                        listener.onSuccess(dentry, path);
                    }
                }
            }
        });
    }

    /**
     * 取消上传：上传结束后不再通知
     */
    public void cancelUpload(String path) {
        // The upload itself keeps running; only its notification is suppressed.
        if (path != null) {
            mUploading.remove(path);
        }
    }

    /**
     * 删除上传记录
     */
    public void deleteUploadInfo(String path) {
        // Does the same as cancelUpload, since the path mark is the only record kept here.
        cancelUpload(path);
    }

    private synchronized List<ICSFileUploadListener> getListeners() {
        // The copy lets listeners add or remove themselves during notification without a
        // ConcurrentModificationException, and keeps the lock held only briefly.
        return new ArrayList<ICSFileUploadListener>(mListeners);
    }
}
