/*
 * Title-bar item that toggles read-and-burn for the contact being chatted with.
 */
package com.nd.module_im.viewInterface.chat.topMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.burn.DefaultBurnModeManager;
import com.nd.module_im.viewInterface.burn.IBurnModeManager;

/**
 * 开启或关闭与该联系人的阅后即焚，聊天界面随之重建
 */
public class ChatTopMenu_Burn implements IChatTopMenu {
    @Override
    public String getLabel(Context context, String contactId) {
        // A manager with no callback is enough here, since it only reads the state. When burn is
        // on, the turn-off label is shown.
        boolean burn = new DefaultBurnModeManager(contactId, null).isBurn();
        return context.getString(burn ? R.string.im_chat_burn_off : R.string.im_chat_burn_on);
    }

    @Override
    public void onClick(Activity activity, String contactId) {
        // The activity must implement BurnCallback, or the cast throws. The toggle action is run
        // at once.
        new DefaultBurnModeManager(contactId, (IBurnModeManager.BurnCallback) activity).switchBurn().call();
    }
}
