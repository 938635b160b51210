/*
 * Static relay that hands the cycle picked on the custom-cycle page to whichever listener was
 * registered last.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem;

import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;

/**
 * 把自定义重复页选定的重复方式交给打开该页的设置项
 */
public final class CycleSelectListenerProxy {
    public interface OnCycleSelectListener {
        void onCycleItemSelected(ICycleItem item);
    }

    /**
     * Holds one listener at a time. Each setListener replaces the previous one, and null turns
     * selections into no-ops.
     */
    private static OnCycleSelectListener sListener;

    private CycleSelectListenerProxy() {
    }

    public static void setListener(OnCycleSelectListener listener) {
        sListener = listener;
    }

    public static void onCycleItemSelected(ICycleItem item) {
        if (sListener != null) {
            sListener.onCycleItemSelected(item);
        }
    }
}
