/*
 * Opens the photo picker screen on click and turns its result into a PhotoIncludeVideoResult for
 * the provider. The provider gives the request code, picker config, a pre-check and a preparation
 * hook. The same request code is used to recognise the returned result.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 经图片选择器选图片（与视频）
 */
public abstract class ImagePicker extends BasePicker {

    public interface ImageInfoProvider {
        int getImagePickerRequestCode();

        PickerConfig getImagePickerConfig();

        /**
         * 选好了图片与视频
         */
        void onPickImageOrVideoResult(PhotoIncludeVideoResult result);

        /**
         * @return 能否再选
         */
        boolean prePickImageCheck();

        void doStuffBeforePickImage();
    }

    protected final Activity mActivity;
    protected final ImageInfoProvider mProvider;

    public ImagePicker(Activity activity, ImageInfoProvider provider) {
        mActivity = activity;
        mProvider = provider;
    }

    @Override
    public void onClick(View v) {
        // When the check fails nothing happens; otherwise the preparation hook runs before the
        // picker screen starts.
        if (mProvider.prePickImageCheck()) {
            mProvider.doStuffBeforePickImage();
            PhotoPickerActivity.startWithConfig(mActivity, mProvider.getImagePickerRequestCode(), mProvider.getImagePickerConfig());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, cancelled picks and empty intents are ignored.
        if (requestCode != mProvider.getImagePickerRequestCode() || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The result that includes videos is preferred, and the plain photo result is the
        // fallback.
        PhotoIncludeVideoResult result = (PhotoIncludeVideoResult) data.getSerializableExtra(PhotoPickerActivity.KEY_RESULT_INCLUDE_VIDEO);
        if (result == null) {
            PhotoPickerResult photos = data.getParcelableExtra(PhotoPickerActivity.KEY_RESULT);
            if (photos == null) {
                // With neither result present, the provider is not called.
                return;
            }
            // Each path becomes a Photo and the original-quality flag is carried over, so the
            // provider gets one result type either way.
            List<Photo> list = new ArrayList<Photo>();
            for (String path : photos.getPathList()) {
                list.add(new Photo(path));
            }
            result = new PhotoIncludeVideoResult(list, photos.isOriginal());
        }
        mProvider.onPickImageOrVideoResult(result);
    }
}
