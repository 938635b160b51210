/*
 * Binds a file row that shows size and live download state, and turns a tap into the next step of
 * the download cycle. setData binds the parent's fields, then the size, then the status view. The
 * status view subscribes to progress when a transfer is running or waiting. download() reads the
 * stored progress and then starts, pauses, reopens or redownloads the file. Every progress
 * subscription goes into the parent's shared CompositeSubscription, so recycled() can drop them.
 */
package com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common;

import android.view.View;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.transferer.download.DownloadProgress;
import com.nd.android.im.filecollection.sdk.transferer.download.common.CommonDownloadException;
import com.nd.android.im.filecollection.ui.base.utils.FileUiUtils;
import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.android.im.filecollection.ui.base.widget.DownloadStatusView;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用-存储（展示信息用下载View展示）-带文件
 */
public class CommonDownloadFileView extends CommonDownloadView {
    protected TextView mTvSize; // 大小
    protected DownloadStatusView mDownloadStatusView;   // 下载状态View

    public CommonDownloadFileView(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        super.init();
        // These views are looked up only after super.init(), so init must run before setData or
        // they stay null.
        mTvSize = (TextView) itemView.findViewById(R.id.tv_size);
        mDownloadStatusView = (DownloadStatusView) itemView.findViewById(R.id.view_download_status);
    }

    @Override
    public void setData(ICSEntity data) {
        // The parent binds icon, name, tag, uploader and time first, so mData is already set when
        // size and status are drawn below.
        super.setData(data);
        setupSize();
        setupDownloadStatusView();
    }

    @Override
    protected void setupIcon() {
        // 优先使用本地Uri
        String uri = getUri();

        // 设置图标
        FileIconManager.INSTANCE.setFileIcon(itemView.getContext(), uri,
                FileUiUtils.getFileExt(mData.getName()),
                mIvIcon);
    }

    /**
     * Prefers the local path of the downloaded copy. When no file exists there, it falls back to a
     * download URL for the entity's dentry ID at the SIZE_80 size. It casts without a check, so
     * the bound entity must be a CSBaseFile.
     */
    private String getUri() {
        String localPath = ((CSBaseFile) mData).getDownloadedPath(itemView.getContext());
        if (!FileUiUtils.isFileExist(localPath)) {
            localPath = ImageUrlFactory.downUrl()
                    .dentryId(mData.getBeanData().getDentryID())
                    .size(CsManager.CS_FILE_SIZE.SIZE_80.getSize())
                    .url();
        }
        return localPath;
    }

    // 设置大小
    protected void setupSize() {
        // Guarded by instanceof, so a non-file entity leaves the size text untouched.
        if (mData instanceof CSBaseFile) {
            mTvSize.setText(FileUiUtils.getSize(((CSBaseFile) mData).getSize()));
        }
    }

    // 设置下载进度条View
    protected void setupDownloadStatusView() {
        // 获取进度
        DownloadProgress downloadProgress = getDownloadProgress();

        // 设置下载状态View
        TransmitStatus status = downloadProgress.getTransmitStatus();
        // The stored status and progress value are drawn first, so the row is correct even when no
        // subscription follows.
        int progress = downloadProgress.getProgress();
        mDownloadStatusView.setStatus(status);
        mDownloadStatusView.setDownloadProgress(progress);

        // 如果进行中/等待中则进行订阅
        if (status == TransmitStatus.TRANSMITTING || status == TransmitStatus.WAIT) {
            // Only running or waiting transfers get a live subscription. Stopped, paused, failed
            // and finished ones are drawn once from the stored values.
            subscribeDownload();
        }
    }

    /**
     * 下载行为
     */
    @Override
    public void download() {
        // 如果无法访问网络直接提示
        if (!NetWorkUiUtils.isNetWorkAvailable(itemView.getContext())) {
            ToastUiUtils.toast(itemView.getContext(), R.string.cscollection_tips_network_unavailable);
            return;
        }

        // 获取进度
        DownloadProgress downloadProgress = getDownloadProgress();

        // 各种状态处理
        TransmitStatus status = downloadProgress.getTransmitStatus();
        int progress = downloadProgress.getProgress();
        // Each state maps to one action: stop, pause or fail restarts; transmit or wait pauses;
        // success opens the file. Any other status does nothing.
        if (status == TransmitStatus.STOP ||
                status == TransmitStatus.PAUSE ||
                status == TransmitStatus.FAIL) {
            // 停止、暂停、失败 -> 转为下载中
            // 订阅进度，设置下载状态View开始下载
            subscribeDownload();
            // The status view is switched to TRANSMITTING at once, before the first progress
            // event, and keeps the last known progress value.
            mDownloadStatusView.setStatus(TransmitStatus.TRANSMITTING);
            mDownloadStatusView.setDownloadProgress(progress);
        } else if (status == TransmitStatus.TRANSMITTING || status == TransmitStatus.WAIT) {
            // 下载中、等待中 -> 转为暂停
            // 暂停下载，设置下载状态View
            ((CSBaseFile) mData).pause(itemView.getContext());
            // Shown as PAUSE right after the pause call, without waiting for the download source
            // to confirm it.
            mDownloadStatusView.setStatus(TransmitStatus.PAUSE);
            mDownloadStatusView.setDownloadProgress(progress);
        } else if (status == TransmitStatus.SUCCESS) {
            // 成功 -> 转为打开文件
            // 校验本地文件是否存在
            String localPath = ((CSBaseFile) mData).getDownloadedPath(itemView.getContext());
            // A SUCCESS record whose local file is gone is treated as a fresh download instead of
            // an open.
            if (!FileUiUtils.isFileExist(localPath)) {
                // 如果不存在提示重新下载，订阅进度，设置下载状态View开始下载
                ToastUiUtils.toast(itemView.getContext(), R.string.cscollection_tips_file_not_exist_and_redownload);
                subscribeDownload();
                mDownloadStatusView.setStatus(TransmitStatus.TRANSMITTING);
                mDownloadStatusView.setDownloadProgress(progress);
            } else {
                // 打开文件
                openFile(localPath);
            }
        }
    }

    protected void openFile(String localPath) {
        FileUiUtils.openFile(itemView.getContext(), localPath);
    }

    protected DownloadProgress getDownloadProgress() {
        return ((CSBaseFile) mData).getDownloadProgress(itemView.getContext());
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread, so every callback below may
     * touch views.
     */
    protected void subscribeDownload() {
        Subscription subscription = ((CSBaseFile) mData)
                .getDownloadObservable(itemView.getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadProgress>() {
                    // On completion the stored progress is read again. If it still says
                    // TRANSMITTING or WAIT, setupDownloadStatusView subscribes again.
                    @Override
                    public void onCompleted() {
                        // 完成之后，设置下载状态View
                        setupDownloadStatusView();
                    }

                    // A CommonDownloadException gets the plain failure toast. Any other error is
                    // passed to the toast helper along with the message id.
                    @Override
                    public void onError(Throwable e) {
                        // 失败需要提示，并设置下载状态View
                        if (e instanceof CommonDownloadException) {
                            ToastUiUtils.toast(itemView.getContext(), R.string.cscollection_download_failed);
                        } else {
                            ToastUiUtils.toast(itemView.getContext(), e, R.string.cscollection_download_failed);
                        }
                        setupDownloadStatusView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(DownloadProgress downloadProgress) {
                        // 在下载过程之中，设置下载状态View
                        mDownloadStatusView.setStatus(downloadProgress.getTransmitStatus());
                        mDownloadStatusView.setDownloadProgress(downloadProgress.getProgress());
                    }
                });
        // Kept in the shared composite so recycled() unsubscribes it when the row is reused.
        mCompositeSubscription.add(subscription);
    }
}
