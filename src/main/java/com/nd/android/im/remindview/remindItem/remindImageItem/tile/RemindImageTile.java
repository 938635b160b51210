/*
 * One reminder image, backed either by a local file that still has to be uploaded or by a
 * content-service dentry id. Whether an upload is needed depends only on the dentry id being
 * empty, so after a successful upload the same tile reports its id through getImage. Upload
 * sessions come from the remind service, and compressed copies go to a remind folder under the app
 * cache.
 */
package com.nd.android.im.remindview.remindItem.remindImageItem.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.remind.sdk.basicService.RemindService;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIMImageTile;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * 提醒的一张图片：选好的本地图片（保存时压缩后经提醒服务的上传会话上传），或内容服务上的图片
 */
public class RemindImageTile extends BaseIMImageTile {

    public RemindImageTile(@NonNull Context context, @NonNull IPlatter container, @NonNull File image) {
        super(context, container, image, null);
    }

    public RemindImageTile(@NonNull Context context, @NonNull IPlatter container, @NonNull String dentryId) {
        // Existing images are shown at the SIZE_160 thumbnail size.
        super(context, container, dentryId, CsManager.CS_FILE_SIZE.SIZE_160.getSize(), null);
    }

    public AlarmContentImage getImage() {
        AlarmContentImage image = new AlarmContentImage();
        // Only the dentry id is copied, so a local tile that has not uploaded yields an image
        // without an id.
        image.setSrcDentryID(getDentryID());
        return image;
    }

    /**
     * 在io线程上传，在主线程给出是否成功
     */
    public Observable<Boolean> upload() {
        // Waits for the last progress event. Success is then judged by whether the upload left a
        // dentry id, not by the event itself.
        return getUploadObservable(getContext()).last().map(new Func1<UploadProgress, Boolean>() {
            @Override
            public Boolean call(UploadProgress progress) {
                return !TextUtils.isEmpty(getDentryID());
            }
        }).compose(RxJavaUtils.<Boolean>applyDefaultSchedulers());
    }

    @Override
    public boolean isNeedUpload() {
        // Stays true until a dentry id exists, so tiles built from a dentry id never upload.
        return TextUtils.isEmpty(getDentryID());
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return RemindService.api().getUploadSession();
    }

    @Override
    public int getScope() {
        return Uploadable.CSScope.Public.getValue();
    }

    @Override
    protected String getFullImageUrl() {
        return CsManager.getDownCsUrlByRangeDen(getDentryID());
    }

    @Override
    protected String getCompressImageFolder() {
        File folder = new File(getContext().getCacheDir(), "remind");
        // Creates the folder on first use. When the folder already exists, mkdirs does nothing and
        // the path is still returned.
        folder.mkdirs();
        return folder.getPath();
    }

    @Override
    protected String getCompressImageFileName() {
        // Names the compressed file with the inherited mFileName.
        return mFileName;
    }
}
