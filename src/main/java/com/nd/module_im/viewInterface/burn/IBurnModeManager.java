/*
 * Read-and-burn mode for one contact: isBurn reads the state, switchBurn gives an action that
 * toggles it, and BurnCallback rebuilds the chat.
 */
package com.nd.module_im.viewInterface.burn;

import rx.functions.Action0;

/**
 * 与一个联系人聊天时的阅后即焚模式
 */
public interface IBurnModeManager {
    /**
     * @return 是否处于阅后即焚模式
     */
    boolean isBurn();

    /**
     * @return 切换阅后即焚模式的动作
     */
    Action0 switchBurn();

    /**
     * 模式切换后重建聊天界面
     */
    interface BurnCallback {
        void resetActivity(boolean isBurn);
    }
}
