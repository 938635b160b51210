/*
 * File tile for a content-service entry, whose local copy defaults to the store folder plus the
 * store name. Subscribing to the download observable fetches the file by dentry id into that path.
 * Bytes go first to a sibling .part file, which is renamed onto the target only after the whole
 * stream is read, so a failed download leaves no partial file at getPath(). A percentage is
 * emitted after each chunk.
 */
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;

/**
 * IM的文件块：内容服务上的文件，本地副本为getStoreFolder()下的getStoreName()，没有时可下载
 */
public abstract class DefaultIMFileTile extends BaseTransmittableTile {

    public DefaultIMFileTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryId) {
        super(context, container, dentryId);
    }

    public abstract long getSize();

    public abstract String getMD5();

    @Override
    public String getPath() {
        // A path from a local file wins; tiles built from a dentry id have an empty mFilePath and
        // fall back to the store location.
        return TextUtils.isEmpty(mFilePath) ? new File(getStoreFolder(), getStoreName()).getPath() : mFilePath;
    }

    /**
     * 订阅时从内容服务下载到getPath()，依次给出进度
     */
    public Observable<DownloadProgress> getDownloadObservable(Context context) {
        return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
            @Override
            public void call(Subscriber<? super DownloadProgress> subscriber) {
                File target = new File(getPath());
                File part = new File(target.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(CsManager.getDownCsUrlByRangeDen(mDentryID)).openConnection();
                    // Content length is -1 when the server does not send it, so the declared size
                    // is used instead; if that is not positive either, progress stays at 0.
                    long total = connection.getContentLength() > 0 ? connection.getContentLength() : getSize();
                    InputStream in = connection.getInputStream();
                    OutputStream out;
                    try {
                        out = new FileOutputStream(part);
                    } catch (java.io.IOException e) {
                        // The input stream is already open; close it before rethrowing, since the
                        // finally below is not reached yet.
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Example: total 200000 and done 50000 give 25. The long multiply
                            // keeps done*100 from overflowing int for large files.
                            subscriber.onNext(new DownloadProgress(total > 0 ? (int) (done * 100 / total) : 0));
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    // Renamed only after both streams are closed, so the target only appears once
                    // it is complete.
                    if (!part.renameTo(target)) {
                        throw new java.io.IOException("can't write " + target);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any failure, including a failed rename, drops the partial file before the
                    // error is reported.
                    part.delete();
                    subscriber.onError(e);
                }
            }
        });
    }
}
