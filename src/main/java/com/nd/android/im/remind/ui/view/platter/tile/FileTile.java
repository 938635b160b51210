/*
 * A read-only tile for one alarm file attachment, built from an AlarmContentFile that supplies its
 * name, MIME type, size and MD5. Tapping a file that exists locally opens it through
 * TmAlarmFileUtils. Tapping a missing file first asks the transmit interceptor, and only if the
 * user continues does it download. The download runs on the network scheduler and reports start,
 * progress, completion or error to the tile's view on the main thread. Uploading is switched off:
 * isNeedUpload returns false and there is no upload session.
 */
package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentFile;
import com.nd.android.im.remind.ui.view.platter.utils.TmAlarmFileUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.defaultTile.DefaultIMFileTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.transmit.interceptor.IInterceptorCallback;
import com.nd.sdp.im.transmit.interceptor.InterceptOptionsBuilder;
import com.nd.sdp.im.transmit.interceptor.TransmitInterceptManager;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class FileTile extends DefaultIMFileTile {
    /**
     * Set once in the constructor and read by every getter below, so the tile always reflects the
     * alarm content it was built from.
     */
    protected AlarmContentFile mData = null;

    public FileTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentFile pData) {
        // pData is dereferenced here, before the field is assigned, so a null content throws at
        // construction.
        super(pContext, pContainer, pData.getTrimDentryID());
        mData = pData;
        // Alarm attachments are only viewed, so the tile starts as not editable; the tile views
        // copy this flag in their initData.
        setEditable(false);
    }

    @Override
    protected void procClickOnExistFile(String pPath) {
        TmAlarmFileUtils.openFile(getContext(), pPath, getContext().getString(R.string.alarm_open_file_not_support));
    }

    /**
     * Subclasses may override this to send a system-alert flag to the interceptor; this class
     * always reports false.
     */
    protected boolean isSystemAlert(){
        return false;
    }

    @Override
    protected void procClickOnNotExistFile() {
        // The interceptor decides whether the download may go ahead: onContinue starts it, and
        // onCancel leaves the tile untouched.
        TransmitInterceptManager.getInstance().intercept(getContext(), new InterceptOptionsBuilder().type(1).isSystemAlert(isSystemAlert()).callback(new IInterceptorCallback() {
            @Override
            public void onContinue() {
                downloadFile();
            }

            @Override
            public void onCancel() {

            }
        }).build());



    }

    /**
     * The view must implement ITileViewDownloadProgress, or each cast throws. onDownloadStart is
     * called on the calling thread before the subscription begins.
     */
    private void downloadFile(){
        ((ITileViewDownloadProgress)getView()).onDownloadStart();
        // The work is subscribed on the network scheduler and observed on the main thread, so
        // every view callback below runs on the UI thread.
        getDownloadObservable(getContext()).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadProgress>() {
                    @Override
                    public void onCompleted() {
                        ((ITileViewDownloadProgress)getView()).onDownloadCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((ITileViewDownloadProgress)getView()).onDownloadError(e);
                    }

                    @Override
                    public void onNext(DownloadProgress dp) {
                        ((ITileViewDownloadProgress)getView()).onDownloadProgress(dp.getProgress());
                    }
                });
    }

    @Override
    public boolean isNeedUpload() {
        return false;
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return null;
    }

    @Override
    public int getScope() {
        return 0;
    }

    public String getMime() {
        return mData.getMime();
    }

    public String getContentFileName() {
        return mData.getName();
    }

    @Override
    public long getSize() {
        return mData.getFileSize();
    }

    @Override
    public String getStoreFolder() {
        return TmAlarmFileUtils.getFileFolder(getContext());
    }

    @Override
    public String getStoreName() {
        // An empty name falls back to the dentry ID. For example, a name of "" stores the file
        // under mDentryID rather than under an empty file name.
        return TextUtils.isEmpty(mData.getName()) ? mDentryID : mData.getName();
    }


    /**
     * Returns the part after the first slash of the MIME type. "application/pdf" gives "pdf", a
     * type with no slash such as "pdf" is returned whole, and a null or empty MIME gives "".
     */
    public String getMimeExtension() {
        String s = "";
        if (!TextUtils.isEmpty(getMime())) {
            int i = getMime().indexOf("/");
            if (i<0){
                s = getMime();
            }else {
                s = getMime().substring(i + 1, getMime().length());
            }
        }
        return s;
    }

    @Override
    public String getMD5() {
        return mData.getMD5();
    }


}
