/*
 * Records video with the device's capture app and hands the provider the video path plus a JPEG
 * thumbnail saved in the app cache. On click it runs the provider's check and preparation hook,
 * then starts the capture intent with the configured duration limit. The matching result is
 * resolved to a file path and thumbnailed, and it is reported only if every step succeeds.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录像：由设备的录像程序录制，录好后给出视频与其缩略图
 */
public abstract class VideoRecordPicker extends BasePicker {

    public interface IVideoRecordInfoProvider {
        int getVideoRecordReqeustCode();

        int getVideoRecordPermissionRequestCode();

        /**
         * @return 能否再录
         */
        boolean preRecordCheck();

        void doStuffBeforeRecordVideo();

        RecorderOption getVideoRecordConfig();

        void onVideoRecorded(VideoInfo videoInfo);
    }

    protected final Activity mActivity;
    protected final IVideoRecordInfoProvider mProvider;

    public VideoRecordPicker(Activity activity, IVideoRecordInfoProvider provider) {
        mActivity = activity;
        mProvider = provider;
    }

    @Override
    public void onClick(View v) {
        if (mProvider.preRecordCheck()) {
            mProvider.doStuffBeforeRecordVideo();
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Capture apps read EXTRA_DURATION_LIMIT in seconds, so getMaxVideoDuration is passed
            // on as seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mProvider.getVideoRecordConfig().getMaxVideoDuration());
            mActivity.startActivityForResult(intent, mProvider.getVideoRecordReqeustCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, cancelled recordings, and results with no intent or no URI.
        if (requestCode != mProvider.getVideoRecordReqeustCode() || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        String videoPath = getPath(data.getData());
        // With no resolvable path or no thumbnail, the method ends without a callback.
        Bitmap thumb = videoPath == null ? null : ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (thumb == null) {
            return;
        }
        // Named after the video file plus ".jpg": "VID_1.mp4" gives "VID_1.mp4.jpg". A later video
        // with the same name replaces it.
        File thumbFile = new File(mActivity.getCacheDir(), new File(videoPath).getName() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(thumbFile);
            try {
                // JPEG quality 90 out of 100.
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // When the thumbnail can't be written, the provider is not told about the video.
            e.printStackTrace();
            return;
        }
        mProvider.onVideoRecorded(new VideoInfo(videoPath, thumbFile.getPath()));
    }

    private String getPath(Uri uri) {
        // A file URI already holds the path; other URIs are looked up through the media DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        // A null cursor or an empty one both give a null path.
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
