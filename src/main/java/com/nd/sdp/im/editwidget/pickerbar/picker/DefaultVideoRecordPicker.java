/*
 * Video picker with the default video label; recording and result handling come from
 * VideoRecordPicker.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;

import com.nd.app.factory.women.voice.R;

public class DefaultVideoRecordPicker extends VideoRecordPicker {

    public DefaultVideoRecordPicker(Activity activity, IVideoRecordInfoProvider provider) {
        super(activity, provider);
    }

    @Override
    public int getNameRes() {
        return R.string.editwidget_picker_video;
    }
}
