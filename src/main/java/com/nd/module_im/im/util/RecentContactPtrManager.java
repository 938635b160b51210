/*
 * Singleton that tells the conversation list whether pull-to-refresh is allowed; it always allows
 * it.
 */
package com.nd.module_im.im.util;

/**
 * 会话列表是否可以下拉（下拉时播放动画）
 */
public enum RecentContactPtrManager {
    INSTANCE;

    /**
     * @return 可以下拉；程序中没有禁止下拉的界面
     */
    public boolean isPtrAvailable() {
        return true;
    }
}
