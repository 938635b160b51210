/*
 * Opens the photo picker for up to MAX_COUNT images; the chat screen gets the picked images back
 * as an activity result under REQUEST_CODE.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.module_im.R;

/**
 * 选择相册中的图片发送（结果以REQUEST_CODE回到聊天界面）
 */
public class BottomFunction_Photo extends BottomFunction_Base {
    public static final int REQUEST_CODE = 4097;
    /**
     * Upper limit on images chosen in one pick.
     */
    private static final int MAX_COUNT = 9;

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_photo);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_photo;
    }

    @Override
    public void onClick(Context context) {
        // Starting an activity for a result needs an Activity, so a click from any other context
        // does nothing.
        if (context instanceof Activity) {
            PhotoPickerActivity.start((Activity) context, MAX_COUNT, REQUEST_CODE);
        }
    }
}
