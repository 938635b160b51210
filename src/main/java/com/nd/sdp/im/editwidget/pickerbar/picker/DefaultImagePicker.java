/*
 * Image picker with the default image label; choosing images and handling results come from
 * ImagePicker.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;

import com.nd.app.factory.women.voice.R;

public class DefaultImagePicker extends ImagePicker {

    public DefaultImagePicker(Activity activity, ImageInfoProvider provider) {
        super(activity, provider);
    }

    @Override
    public int getNameRes() {
        return R.string.editwidget_picker_image;
    }
}
