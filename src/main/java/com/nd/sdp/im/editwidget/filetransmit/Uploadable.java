/*
 * Describes a file that may be uploaded to the content service: the implementer supplies the
 * upload session, scope, local folder and store name. CsUploader waits for a session from the
 * given observable, uploads the file to the session path plus the store name, reports the new
 * dentry id through a callback, then emits a single 100% progress and completes.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 可上传到内容服务的文件：上传会话由使用者给出，文件存到会话的目录下，名为getStoreName()
 */
public interface Uploadable {

    /**
     * 内容服务上的存储范围
     */
    enum CSScope {
        /**
         * getValue gives 0 for Private and 1 for Public.
         */
        Private(0),
        Public(1);

        private final int mValue;

        CSScope(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    boolean isNeedUpload();

    Observable<CSSession> getUploadSessionObservable();

    int getScope();

    /**
     * 待上传文件（或其本地副本）所在的目录
     */
    String getStoreFolder();

    /**
     * 待上传文件（或其本地副本）的文件名，也是内容服务上的文件名
     */
    String getStoreName();

    String getDentryID();

    Observable<UploadProgress> getUploadObservable(Context context);

    /**
     * 经CsManager上传一个文件
     */
    final class CsUploader {
        public interface OnUploaded {
            void onUploaded(String dentryId);
        }

        private CsUploader() {
        }

        /**
         * 订阅时取会话并上传file，完成时给出进度100与新文件的dentry id
         */
        public static Observable<UploadProgress> upload(Observable<CSSession> sessionObservable, final File file,
                                                        final String storeName, final OnUploaded onUploaded) {
            // A missing session observable becomes an error that subscribers receive on
            // subscription, instead of an exception thrown here.
            if (sessionObservable == null) {
                return Observable.error(new IllegalStateException("no upload session for " + file));
            }
            // Nothing runs until subscription, and each session the observable emits starts its
            // own upload.
            return sessionObservable.flatMap(new Func1<CSSession, Observable<UploadProgress>>() {
                @Override
                public Observable<UploadProgress> call(final CSSession session) {
                    return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
                        @Override
                        public void call(Subscriber<? super UploadProgress> subscriber) {
                            try {
                                // The remote path is the session folder, "/" and the store name:
                                // "/im/files" and "a.jpg" give "/im/files/a.jpg". The upload runs
                                // on the subscribing thread, so subscribing on a background
                                // scheduler keeps it off the main thread.
                                String dentryId = CsManager.upload(session.getPath() + "/" + storeName, file, session.getSession());
                                // The callback runs before the progress is emitted, so the dentry
                                // id is already stored when subscribers see 100.
                                onUploaded.onUploaded(dentryId);
                                UploadProgress progress = new UploadProgress();
                                progress.setProgress(100);
                                subscriber.onNext(progress);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                        }
                    });
                }
            });
        }
    }
}
