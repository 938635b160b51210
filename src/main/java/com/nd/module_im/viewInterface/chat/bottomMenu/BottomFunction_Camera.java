/*
 * A "more" function whose label and icon come from resources. Its click runs the camera action
 * supplied by the input bar.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.module_im.R;

import rx.functions.Action0;

/**
 * 拍照发送：由聊天输入栏给出拍照的动作
 */
public class BottomFunction_Camera extends BottomFunction_Base {
    private final Action0 mCameraAction;

    public BottomFunction_Camera(Action0 cameraAction) {
        mCameraAction = cameraAction;
    }

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_camera);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_camera;
    }

    @Override
    public void onClick(Context context) {
        // The click context is ignored. The action must be non-null, since it is called without a
        // check.
        mCameraAction.call();
    }
}
