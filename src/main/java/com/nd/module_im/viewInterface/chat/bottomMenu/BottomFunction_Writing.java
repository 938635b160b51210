/*
 * Bottom-menu entry of the chat input that opens the handwriting screen from ChatActivityWriting.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;

import nd.com.handwrite.ChatActivityWriting;

public class BottomFunction_Writing extends BottomFunction_Base {
    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_writing);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_writing;
    }

    @Override
    public void onClick(Context context) {
        // Only an Activity context starts the handwriting screen; any other context makes the
        // click do nothing, and no analytics event is sent.
        if (context instanceof Activity) {
            EventAspect.triggerEvent("IM_talk_input","手写");
            ChatActivityWriting.startWriting((Activity) context, null, 1, 4098);
        }
    }
}
