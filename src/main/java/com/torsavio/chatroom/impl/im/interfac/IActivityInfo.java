package com.torsavio.chatroom.impl.im.interfac;

/**
 * 聊天界面所在Activity的信息
 */
public interface IActivityInfo {
    /**
     * @return 当前屏幕方向（Configuration.ORIENTATION_*）
     */
    int getScreenOrientation();
}
