package com.nd.module_im.group.invitation;

import android.os.Build;

/**
 * 邀请函编辑可用的选择项
 */
final class PickerFeatureFlags {
    private PickerFeatureFlags() {
    }

    static boolean isImagePickerEnabled() {
        return true;
    }

    /**
     * 录像的视频需API 18以上，与图片选择器可选视频相同
     */
    static boolean isVideoRecordEnabled() {
        return Build.VERSION.SDK_INT >= 18;
    }
}
